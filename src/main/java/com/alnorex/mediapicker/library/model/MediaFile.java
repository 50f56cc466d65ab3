/*
 * Holds one media-store row (id, file path, bucket name and media type), built from a Cursor or a
 * Parcel. It is passed between components as a Parcelable, so writeToParcel and the Parcel
 * constructor must keep the same field order. getUri turns the object into a URI string.
 */
package com.alnorex.mediapicker.library.model;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class MediaFile implements Parcelable, Comparable {
	public static final Creator<MediaFile> CREATOR = new MediaFileCreator();
	private int mediaId;
	public String path;
	public String bucketName;
	public MediaType mediaType;

	public MediaFile() {

	}

	/**
	 * The cursor must be positioned on a row that has the _ID, DATA and BUCKET_DISPLAY_NAME
	 * columns, because getColumnIndex returns -1 for a missing column.
	 */
	public MediaFile(Cursor cursor, MediaType type) {
		mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
		bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
		mediaType = type;
	}

	public final String getUri() {
		String uri;
		// A null mediaType, as the no-argument constructor leaves it, makes this switch throw
		// NullPointerException. Types other than VIDEO fall to the file URI built from the path.
		switch (mediaType) {
		default:
			uri = "file://" + path;
			break;
		case VIDEO: {
			// Built from the id rather than the path, for example id 42 gives the external video
			// content URI with "/42" appended.
			Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
			uri = videoUri.toString();
			break;
		}
		}
		return uri;
	}

	public MediaFile(Parcel parcel) {
		mediaId = parcel.readInt();
		path = parcel.readString();
		bucketName = parcel.readString();
		mediaType = (MediaType)parcel.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mediaId);
		out.writeString(path);
		out.writeString(bucketName);
		out.writeSerializable(mediaType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Orders by descending media id.
	 */
	@Override
	public int compareTo(Object another) {
		if (!(another instanceof MediaFile)) throw new IllegalArgumentException();
		MediaFile that = (MediaFile)another;
		// Comparing with == and < gives exactly -1, 0 or 1, so ids 5 and 9 yield 1 and the id 9
		// sorts first.
		return this.mediaId == that.mediaId ? 0 : this.mediaId < that.mediaId ? 1 : -1;
	}

}
