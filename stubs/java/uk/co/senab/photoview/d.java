/*
 * Stands for the bitmap helper of PhotoView's crop fork (not served; ProGuard name d).
 */
package uk.co.senab.photoview;

import android.graphics.Bitmap;

public final class d {
	/** The bitmap scaled to width x height, filtered. */
	public static Bitmap a(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
