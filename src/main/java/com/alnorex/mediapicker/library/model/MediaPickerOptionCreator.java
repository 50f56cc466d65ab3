package com.alnorex.mediapicker.library.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MediaPickerOption through its Parcel constructor and is reached via
 * MediaPickerOption.CREATOR.
 */
final class MediaPickerOptionCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new MediaPickerOption(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new MediaPickerOption[size];
	}
}
