/*
 * Parcelable.Creator for Video that calls Video's protected Parcel constructor from the same
 * package and allocates typed arrays.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator<Video> {

    @Override
    public final Video createFromParcel(Parcel source) {
        return new Video(source);
    }

    @Override
    public final Video[] newArray(int size) {
        return new Video[size];
    }

}
