/*
 * Builds and shows the QR code for the page's item: onPreExecute shows progress, doInBackground
 * encodes a share link into a bitmap, and onPostExecute displays it and enables sharing.
 */
package com.alnorex.weshare.ui.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;

import com.alnorex.weshare.util.qrcode.QrBitmapFactory;
import com.alnorex.weshare.util.qrcode.ShareUrl;

final class QRCodeLoadTask extends AsyncTask<Object, Object, Object> {
	final QRCodePage page;

	QRCodeLoadTask(QRCodePage qRCodePage) {
		this.page = qRCodePage;
	}

	@Override
	protected final Object doInBackground(Object[] objArr) {
		int kind = this.page.kind;
		int sourceId = this.page.sourceId;
		ShareUrl shareUrl = new ShareUrl(kind, sourceId);
		String path = "";
		// Type 0 maps to a user path and type 1 to an event path; any other type gets no path
		// segment.
		if (shareUrl.type == 0) {
			path = "/user/";
		} else if (shareUrl.type == 1) {
			path = "/event/";
		}
		int type = shareUrl.type;
		int id = shareUrl.id;
		String plain = ShareUrl.getTypePrefix(type) + String.valueOf(id);
		// Flag 0 is Base64.DEFAULT, and the payload is the type prefix followed by the decimal id.
		String encoded = Base64.encodeToString(plain.getBytes(), 0);
		// The Base64 text is reversed except for its last three characters.
		return QrBitmapFactory.encode("http://www.sharehost.example" + path + (plain.length() >= 3
				? new StringBuffer(encoded.substring(0, encoded.length() - 3)).reverse().toString()
				+ encoded.substring(encoded.length() - 3, encoded.length()) : encoded));
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Bitmap bitmap = (Bitmap) obj;
		this.page.avatarView.setImageBitmap(bitmap);
		this.page.progressBar.setVisibility(View.GONE);
		// Lets QRCodeShareClickListener act, which it does only after the QR bitmap has been
		// shown.
		this.page.saveRequested = true;
	}

	@Override
	protected final void onPreExecute() {
		this.page.progressBar.setVisibility(View.VISIBLE);
	}
}
