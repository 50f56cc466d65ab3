package com.alnorex.mediapicker.library.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MediaFile through its Parcel constructor and is reached via MediaFile.CREATOR.
 */
final class MediaFileCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new MediaFile(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new MediaFile[size];
	}
}
