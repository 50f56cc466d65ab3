/*
 * Maps the single raw resource to an ID under type byte 0x07, entry 0.
 */
package com.alnorex.weshare;

public final class R$raw {
	public static final int magic=0x7f070000;
}
