/*
 * Stands for CaptureActivity of a fork of the zxing Android app (not served), with no camera: the
 * base of a scanning screen. Its subclass sets the views (b, c), shows a picked image (a(Bitmap))
 * and sends it to the decode thread of its handler (h_2). A decoded text is returned as the
 * "result" extra of RESULT_OK, and the activity finishes; a failed decode calls a().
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
	protected ViewfinderView b;
	protected SurfaceView c;
	/** Formats to decode; null for QR codes. */
	protected Collection<BarcodeFormat> d_3;
	/** Character set of the codes; null to guess. */
	protected String e_3;
	protected a_2 h_2;

	/** Shows a captured or picked image; the subclass does the showing. */
	public void a(Bitmap bitmap) {
	}

	/** A decode found no code; the subclass tells the user. */
	public void a() {
	}

	final void handleDecode(String text) {
		setResult(Activity.RESULT_OK, new Intent().putExtra("result", text));
		finish();
	}

	@Override
	protected void onDestroy() {
		if (h_2 != null) {
			h_2.quit();
			h_2 = null;
		}
		super.onDestroy();
	}
}
