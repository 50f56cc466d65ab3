/*
 * Integer codes for two view modes: primary is 1 and secondary is 2.
 */
package com.alnorex.weshare.ui.adapter;

public final class ViewMode {
	public static final int TYPE_PRIMARY = 1;
	public static final int TYPE_SECONDARY = 2;

	private static final int TYPE_VALUES[] = {
		TYPE_PRIMARY,
		TYPE_SECONDARY,
	};

	protected ViewMode() {
	}

}
