package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Passes a zero byte to reach Comment's two-argument parcel constructor.
 */
final class CommentCreator implements Parcelable.Creator<Comment> {

    @Override
    public final Comment createFromParcel(Parcel source) {
        return new Comment(source, (byte) 0);
    }

    @Override
    public final Comment[] newArray(int size) {
        return new Comment[size];
    }

}
