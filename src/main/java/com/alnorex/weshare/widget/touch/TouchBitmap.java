package com.alnorex.weshare.widget.touch;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation, in degrees, it is shown at.
 */
public final class TouchBitmap {
	final Bitmap bitmap;
	final int rotation;

	public TouchBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		this.rotation = rotation % 360;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Rotates about the bitmap's centre and moves the result back to 0,0.
	 */
	final Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		if (rotation != 0) {
			matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			matrix.postRotate(rotation);
			matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		}
		return matrix;
	}

	/**
	 * 90 and 270 degrees swap width and height.
	 */
	private boolean isOrientationChanged() {
		return (rotation / 90) % 2 != 0;
	}

	final int getWidth() {
		return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
	}

	final int getHeight() {
		return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
	}
}
