/*
 * Carries a bitmap to ImageCropPage.saveOutput, so the save can be posted or run as a Runnable.
 */
package com.alnorex.weshare.ui.common;

import android.graphics.Bitmap;

final class SetCropBitmapTask implements Runnable {
	final ImageCropPage page;
	final Bitmap bitmap;

	SetCropBitmapTask(ImageCropPage imageCropPage, Bitmap bitmap) {
		this.page = imageCropPage;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		this.page.saveOutput(this.bitmap);
	}
}
