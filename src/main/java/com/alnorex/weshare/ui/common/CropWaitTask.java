/*
 * Hands the bitmap to the UI handler, blocks until CropApplyRunnable has applied it, and then runs
 * face detection on the current thread.
 */
package com.alnorex.weshare.ui.common;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class CropWaitTask implements Runnable {
	final ImageCropPage page;

	CropWaitTask(ImageCropPage imageCropPage) {
		this.page = imageCropPage;
	}

	@Override
	public final void run() {
		CountDownLatch countDownLatch = new CountDownLatch(1);
		Bitmap bitmap = this.page.bitmap;
		this.page.handler.post(new CropApplyRunnable(this, bitmap, countDownLatch));
		try {
			// Must not run on the handler's own thread, because the posted runnable could then
			// never run and this await would never return.
			countDownLatch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		this.page.faceDetectRunnable.run();
	}
}
