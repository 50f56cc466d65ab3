/*
 * Parcelable.Creator for User that passes an unused byte to reach User's package-private
 * constructor, which forwards to the private Parcel one.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator<User> {

    @Override
    public final User createFromParcel(Parcel source) {
        return new User(source, (byte) 0);
    }

    @Override
    public final User[] newArray(int size) {
        return new User[size];
    }

}
