/*
 * Saves the page's QR code to the gallery when clicked.
 */
package com.alnorex.weshare.ui.common;

import android.view.View;

final class QRCodeClickListener implements View.OnClickListener {
	final QRCodePage page;

	QRCodeClickListener(QRCodePage qRCodePage) {
		this.page = qRCodePage;
	}

	@Override
	public final void onClick(View view) {
		this.page.saveToGallery();
	}
}
