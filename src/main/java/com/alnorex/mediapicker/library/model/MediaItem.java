/*
 * Represents one media file from the MediaStore. It is built from a cursor row or restored from a
 * Parcel, gives the image loader a URI, and sorts by id from highest to lowest.
 */
package com.alnorex.mediapicker.library.model;

import android.content.ContentUris;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public final class MediaItem implements Parcelable, Comparable {

    public static final Creator<MediaItem> CREATOR = new MediaItemCreator();

    private int id;
    public String path;
    public String bucketName;
    public MediaType type;

    public MediaItem() {
    }

    public MediaItem(Cursor cursor, MediaType type) {
        // The cursor must be positioned on a row that has these columns. The Images column names
        // are used for both media types.
        this.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        this.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        this.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
        this.type = type;
    }

    public final String getUri() {
        String imageUri;
        switch (this.type) {
            case VIDEO:
                imageUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.id).toString();
                break;

            default:
                imageUri = "file://" + this.path;
                break;
        }
        return imageUri;
    }

    /**
     * Field order must match the Parcel constructor below, or fields are read into the wrong
     * members.
     */
    @Override public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.path);
        dest.writeString(this.bucketName);
        dest.writeSerializable(this.type);
    }

    public MediaItem(Parcel source) {
        this.id = source.readInt();
        this.path = source.readString();
        this.bucketName = source.readString();
        this.type = (MediaType) source.readSerializable();
    }

    @Override public final int describeContents() {
        return 0;
    }

    @Override public final int compareTo(Object another) {
        if (!(another instanceof MediaItem)) throw new IllegalArgumentException();
        // Orders by id, highest first. For ids 5 and 9, comparing 5 to 9 gives 1, so 9 sorts
        // first; equal ids give 0. Any argument that is not a MediaItem throws
        // IllegalArgumentException.
        return this.id == ((MediaItem) another).id ? 0 : this.id < ((MediaItem) another).id ? 1 : -1;
    }
}
