/*
 * Rebuilds PhotoUploadTask objects from a Parcel for PhotoUploadTask.CREATOR, reading back only
 * the stored task id.
 */
package com.alnorex.weshare.transfer;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoUploadTaskCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PhotoUploadTask(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PhotoUploadTask[size];
    }
}
