package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Passes a zero byte to reach SystemMessage's two-argument parcel constructor.
 */
final class SystemMessageCreator implements Parcelable.Creator<SystemMessage> {

    @Override
    public final SystemMessage createFromParcel(Parcel source) {
        return new SystemMessage(source, (byte) 0);
    }

    @Override
    public final SystemMessage[] newArray(int size) {
        return new SystemMessage[size];
    }

}
