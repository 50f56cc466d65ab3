/*
 * Parcelable.Creator for Comment that hands each parcel read to Comment.CREATOR and itself only
 * allocates typed Comment arrays of the requested size.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads through Comment.CREATOR, which calls Comment's parcel constructor.
 */
final class CommentCreator implements Parcelable.Creator<Comment> {

    @Override
    public final Comment createFromParcel(Parcel source) {
        return Comment.CREATOR.createFromParcel(source);
    }

    @Override
    public final Comment[] newArray(int size) {
        return new Comment[size];
    }

}
