/*
 * Parcelable.Creator for Event that hands each parcel read to Event.CREATOR and itself only
 * allocates typed Event arrays of the requested size.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads through Event.CREATOR, which calls Event's parcel constructor.
 */
final class EventCreator implements Parcelable.Creator<Event> {

    @Override
    public final Event createFromParcel(Parcel source) {
        return Event.CREATOR.createFromParcel(source);
    }

    @Override
    public final Event[] newArray(int size) {
        return new Event[size];
    }

}
