/*
 * Stands for CaptureActivity of a fork of the zxing Android app (not served), with no camera: the
 * base of a scanning screen. Its subclass sets the views, shows a picked image (showImage) and
 * sends it to the decode thread of its handler. A decoded text is returned as the "result" extra
 * of RESULT_OK, and the activity finishes; a failed decode calls onDecodeFailed.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.ActionBarActivity;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;

public class CaptureActivity extends ActionBarActivity {
	protected ViewfinderView viewfinderView;
	protected SurfaceView surfaceView;
	/** Formats to decode; null for QR codes. */
	protected Collection<BarcodeFormat> decodeFormats;
	/** Character set of the codes; null to guess. */
	protected String characterSet;
	protected CaptureActivityHandler handler;

	/** Shows a captured or picked image; the subclass does the showing. */
	public void showImage(Bitmap bitmap) {
	}

	/** A decode found no code; the subclass tells the user. */
	public void onDecodeFailed() {
	}

	final void handleDecode(String text) {
		setResult(Activity.RESULT_OK, new Intent().putExtra("result", text));
		finish();
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		super.onDestroy();
	}
}
