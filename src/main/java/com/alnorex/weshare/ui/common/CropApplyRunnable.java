/*
 * Runs on the page's handler to put the current bitmap into the crop view, then releases the
 * thread waiting in CropWaitTask through a one-count latch.
 */
package com.alnorex.weshare.ui.common;

import android.graphics.Bitmap;

import com.alnorex.weshare.widget.crop.CropImageView;

import java.util.concurrent.CountDownLatch;

final class CropApplyRunnable implements Runnable {
	final CropWaitTask task;
	final Bitmap bitmap;
	final CountDownLatch latch;
	CropApplyRunnable(CropWaitTask cropWaitTask, Bitmap bitmap, CountDownLatch countDownLatch) {
		this.task = cropWaitTask;
		this.bitmap = bitmap;
		this.latch = countDownLatch;
	}

	@Override
	public final void run() {
		// The bitmap was captured from page.bitmap, so this swap runs only if page.bitmap changed
		// before this ran; the old bitmap is recycled once the view holds the new one.
		if (this.bitmap != this.task.page.bitmap && this.bitmap != null) {
			((CropImageView) this.task.page.cropImageView).setBitmap(this.bitmap, true);
			this.task.page.bitmap.recycle();
			this.task.page.bitmap = this.bitmap;
		}
		if (this.task.page.cropImageView.getScale() == 1.0f) {
			((CropImageView) this.task.page.cropImageView).center(true, true);
		}
		// Counted down last, so the waiting thread continues only after the view has been updated.
		this.latch.countDown();
	}
}
