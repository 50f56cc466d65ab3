/*
 * Maps integer resources to IDs under type byte 0x0c, with entries 0x0000 to 0x0002.
 */
package com.alnorex.weshare;

public final class R$integer {
	public static final int abc_max_action_buttons=0x7f0c0000;
	public static final int grid_column_count=0x7f0c0001;
	public static final int preference_fragment_scrollbarStyle=0x7f0c0002;
}
