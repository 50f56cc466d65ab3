/*
 * Rebuilds TabStripSavedState objects from a parcel and makes typed arrays of the requested size.
 */
package com.alnorex.weshare.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<TabStripSavedState> {

	@Override
	public final TabStripSavedState createFromParcel(Parcel in) {
		return new TabStripSavedState(in);
	}

	@Override
	public final TabStripSavedState[] newArray(int size) {
		return new TabStripSavedState[size];
	}
}
