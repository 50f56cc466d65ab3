/*
 * Maps interpolator resources to IDs under type byte 0x05, with entries 0 and 1.
 */
package com.alnorex.weshare;

public final class R$interpolator {
	public static final int decelerate_cubic=0x7f050000;
	public static final int decelerate_quint=0x7f050001;
}
