/*
 * Parcelable.Creator for Photo that builds each instance directly through Photo's Parcel
 * constructor and allocates typed arrays.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoCreator implements Parcelable.Creator<Photo> {

    @Override
    public final Photo createFromParcel(Parcel source) {
        return new Photo(source);
    }

    @Override
    public final Photo[] newArray(int size) {
        return new Photo[size];
    }

}
