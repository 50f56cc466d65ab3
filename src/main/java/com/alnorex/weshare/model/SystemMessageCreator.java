/*
 * Parcelable.Creator for SystemMessage that hands each parcel read to SystemMessage.CREATOR and
 * itself only allocates typed SystemMessage arrays of the requested size.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads through SystemMessage.CREATOR, which calls SystemMessage's parcel constructor.
 */
final class SystemMessageCreator implements Parcelable.Creator<SystemMessage> {

    @Override
    public final SystemMessage createFromParcel(Parcel source) {
        return SystemMessage.CREATOR.createFromParcel(source);
    }

    @Override
    public final SystemMessage[] newArray(int size) {
        return new SystemMessage[size];
    }

}
