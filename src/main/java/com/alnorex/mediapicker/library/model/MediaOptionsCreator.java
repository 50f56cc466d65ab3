/*
 * Rebuilds MediaOptions objects from a Parcel through MediaOptions' Parcel constructor and creates
 * arrays of MediaOptions.
 */
package com.alnorex.mediapicker.library.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new MediaOptions(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaOptions[size];
    }
}
