/*
 * Stands for the resource ids class (R.id, ProGuard name q) of a fork of the zxing Android
 * CaptureActivity (not served): message codes of the decode handlers.
 */
package com.google.zxing;

public final class q {
	public static final int decode_bitmap = 1;
	public static final int decode_succeeded = 2;
	public static final int decode_failed = 3;
	public static final int quit = 4;
}
