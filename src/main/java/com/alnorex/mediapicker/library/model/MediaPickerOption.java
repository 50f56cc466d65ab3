/*
 * Carries picker settings between components as a Parcelable. Booleans travel as the ints 1 or 0
 * and are read back as true when greater than zero. Both parcel methods must keep one field order,
 * with legacyFlag placed between showCamera and caption.
 */
package com.alnorex.mediapicker.library.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaPickerOption implements Parcelable {
	public static final Creator<MediaPickerOption> CREATOR = new MediaPickerOptionCreator();
	public boolean enabled;
	public boolean singleSelect;
	public int width;
	public int height;
	public int quality;
	public int thumbnailSize;
	public int limit;
	public boolean showCamera;
	public String caption;

	@Deprecated
	public boolean legacyFlag;

	/**
	 * Width, height, quality, thumbnail size and showCamera keep their zero or false defaults, and
	 * caption stays null.
	 */
	public MediaPickerOption() {
		enabled = true;
		singleSelect = false;
		limit = 1;
	}

	public MediaPickerOption(Parcel source) {
		enabled = source.readInt() > 0;
		singleSelect = source.readInt() > 0;
		width = source.readInt();
		height = source.readInt();
		quality = source.readInt();
		thumbnailSize = source.readInt();
		limit = source.readInt();
		showCamera = source.readInt() > 0;
		legacyFlag = source.readInt() > 0;
		caption = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(enabled ? 1 : 0);
		dest.writeInt(singleSelect ? 1 : 0);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(quality);
		dest.writeInt(thumbnailSize);
		dest.writeInt(limit);
		dest.writeInt(showCamera ? 1 : 0);
		dest.writeInt(legacyFlag ? 1 : 0);
		dest.writeString(caption);
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
