/*
 * Holds picker settings and carries them across Intents as a Parcel. The constructor shows the
 * camera, leaves single off and caps the count at 1. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because the Parcel stores values only by position.
 */
package com.alnorex.mediapicker.library.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaOptions implements Parcelable {

    public static final Creator<MediaOptions> CREATOR = new MediaOptionsCreator();

    public boolean showCamera;
    public boolean single;
    public boolean multiSelect;
    public int aspectWidth;
    public int aspectHeight;
    public int maxWidth;
    public int maxHeight;
    @Deprecated
    public boolean needPreview;
    public int maxCount;
    public String outputPath;
    public boolean cropEnabled;
    public int minWidth, minHeight;
    public String cameraBucket;

    public MediaOptions() {
        this.showCamera = true;
        this.single = false;
        this.maxCount = 1;
    }

    @Override public final void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as 1 or 0 and read back with a greater-than-zero test.
        dest.writeInt(this.showCamera ? 1 : 0);
        dest.writeInt(this.single ? 1 : 0);
        dest.writeInt(this.aspectWidth);
        dest.writeInt(this.aspectHeight);
        dest.writeInt(this.maxWidth);
        dest.writeInt(this.maxHeight);
        dest.writeInt(this.maxCount);
        // multiSelect is written after maxCount rather than in declaration order; the reader below
        // follows the same order.
        dest.writeInt(this.multiSelect ? 1 : 0);
        dest.writeInt(this.needPreview ? 1 : 0);
        dest.writeString(this.outputPath);
        dest.writeInt(this.cropEnabled ? 1 : 0);
        dest.writeInt(this.minWidth);
        dest.writeInt(this.minHeight);
        dest.writeString(this.cameraBucket);
    }

    public MediaOptions(Parcel source) {
        this.showCamera = source.readInt() > 0;
        this.single = source.readInt() > 0;
        this.aspectWidth = source.readInt();
        this.aspectHeight = source.readInt();
        this.maxWidth = source.readInt();
        this.maxHeight = source.readInt();
        this.maxCount = source.readInt();
        this.multiSelect = source.readInt() > 0;
        this.needPreview = source.readInt() > 0;
        this.outputPath = source.readString();
        this.cropEnabled = source.readInt() > 0;
        this.minWidth = source.readInt();
        this.minHeight = source.readInt();
        this.cameraBucket = source.readString();
    }

    @Override public final int describeContents() {
        return 0;
    }
}
