/*
 * Saved view state that adds the strip's current tab position to its parent's state. writeToParcel
 * writes the parent state and then the position. The parcel constructor must read them in that
 * same order. CREATOR is the static field Android uses to rebuild it.
 */
package com.alnorex.weshare.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

final class TabStripSavedState extends View.BaseSavedState 
{
	int currentPosition;

	public TabStripSavedState(Parcelable superState) 
	{
		super(superState);
	}

	TabStripSavedState(Parcel in) 
	{
		super(in);
		// Read after super(in) has consumed the parent state, mirroring the order in
		// writeToParcel.
		currentPosition = in.readInt();
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) 
	{
		super.writeToParcel(dest, flags);
		dest.writeInt(currentPosition);
	}

	/**
	 * Parcelable requires this exact public static CREATOR field to restore the state.
	 */
	public static final Parcelable.Creator<TabStripSavedState> CREATOR = new SavedStateCreator();
}
