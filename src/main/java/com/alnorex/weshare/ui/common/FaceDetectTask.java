/*
 * Finds up to three faces in the page bitmap, working on a scaled copy, and then posts
 * FaceCropApplyTask to the page's handler. The fields it fills (imageMatrix, faceCount, faces,
 * scale) are the shared state that FaceCropApplyTask reads.
 */
package com.alnorex.weshare.ui.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

final class FaceDetectTask implements Runnable {
	Matrix imageMatrix;
	int faceCount;
	final ImageCropPage page;
	float scale;
	FaceDetector.Face[] faces;

	FaceDetectTask(ImageCropPage imageCropPage) {
		this.page = imageCropPage;
		this.scale = 1.0f;
		this.faces = new FaceDetector.Face[3];
	}

	@Override
	public final void run() {
		Bitmap bitmap;
		this.imageMatrix = this.page.cropImageView.getImageMatrix();
		if (this.page.bitmap == null) {
			bitmap = null;
		} else {
			if (this.page.bitmap.isRecycled()) {
				this.page.bitmap = this.page.loadBitmap(this.page.imagePath);
			}
			// Detect faces on a copy at most 256 px wide.
			if (this.page.bitmap.getWidth() > 256) {
				// For example, a width of 1024 gives a scale of 0.25; images 256 px wide or
				// narrower keep 1.0.
				this.scale = 256.0f / ((float) this.page.bitmap.getWidth());
			}
			Matrix matrix = new Matrix();
			matrix.setScale(this.scale, this.scale);
			bitmap = Bitmap.createBitmap(this.page.bitmap, 0, 0, this.page.bitmap.getWidth(), this.page.bitmap.getHeight(), matrix, true);
		}
		// Inverted so that FaceCropApplyTask can multiply detected coordinates back to full size,
		// 0.25 becoming 4.0.
		this.scale = 1.0f / this.scale;
		// When cropping is disabled or there is no bitmap, faceCount keeps its earlier value,
		// which starts at 0.
		if (!(bitmap == null || !this.page.cropEnabled)) {
			this.faceCount = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), this.faces.length)
					.findFaces(bitmap, this.faces);
		}
		// Bitmap.createBitmap may return the source bitmap itself, and that one must not be
		// recycled here.
		if (!(bitmap == null || bitmap == this.page.bitmap)) {
			bitmap.recycle();
		}
		this.page.handler.post(new FaceCropApplyTask(this));
	}
}
