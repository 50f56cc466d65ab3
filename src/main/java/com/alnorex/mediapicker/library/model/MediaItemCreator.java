/*
 * Rebuilds MediaItem objects from a Parcel through MediaItem's Parcel constructor and creates
 * arrays of MediaItem.
 */
package com.alnorex.mediapicker.library.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new MediaItem(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaItem[size];
    }
}
