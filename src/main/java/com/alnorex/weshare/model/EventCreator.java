package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Passes a zero byte to reach Event's two-argument parcel constructor.
 */
final class EventCreator implements Parcelable.Creator<Event> {

    @Override
    public final Event createFromParcel(Parcel source) {
        return new Event(source, (byte) 0);
    }

    @Override
    public final Event[] newArray(int size) {
        return new Event[size];
    }

}
