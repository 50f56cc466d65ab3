/*
 * Shares the QR code image once it has loaded, writing it to a temporary JPEG the first time.
 */
package com.alnorex.weshare.ui.common;

import android.graphics.Bitmap;
import android.view.View;

import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.ImageUtils;

import java.io.File;

final class QRCodeShareClickListener implements View.OnClickListener {
	final QRCodePage page;

	QRCodeShareClickListener(QRCodePage qRCodePage) {
		this.page = qRCodePage;
	}

	@Override
	public final void onClick(View view) {
		if (this.page.saveRequested) {
			// The file is written once and its path is reused on later clicks, so the image is
			// captured only once.
			if (this.page.savedPath == null) {
				Bitmap onContentSet = this.page.captureQrBitmap();
				this.page.savedPath = FileUtils.getTempFilePath();
				ImageUtils.saveJpeg(onContentSet, this.page.savedPath, 100);
			}
			this.page.asyncLoader.show(new File(this.page.savedPath), "");
		}
	}
}
