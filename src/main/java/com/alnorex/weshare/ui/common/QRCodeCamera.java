/*
 * Extends the capture activity with its own layout and an album button, so a QR code can be read
 * from the live camera preview or from a picked image. onCreate fills the inherited viewfinderView
 * and surfaceView fields from this layout and finds a scan panel and a result panel. showImage and
 * onDecodeFailed switch between those two panels, either showing a bitmap or returning to scanning
 * with a toast. A picked image comes back through onActivityResult, is scaled to the display,
 * shown, and posted to the decode thread of handler.
 */
package com.alnorex.weshare.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.q;
import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.mediapicker.library.model.MediaType;
import com.alnorex.mediapicker.library.ui.MediaPickerActivity;
import com.alnorex.weshare.R;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.ImageUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Scans QR codes from the camera preview or from an image picked in the album.
 */
public class QRCodeCamera extends CaptureActivity {

	private static final String TAG = QRCodeCamera.class.getSimpleName();

	private ImageView resultImage;
	private View scanView;
	private View resultView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.view_qrcode_camera);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);

		scanView = findViewById(R.id.scan_view);
		resultView = findViewById(R.id.result_view);
		resultImage = (ImageView) findViewById(R.id.result_image);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.card_manager, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_album:
			// Opens the media picker for a single image, with a temporary output path, under
			// request code 1.
			MediaOptions options = new MediaOptions();
			options.outputPath = FileUtils.getTempFilePath();
			options.multiSelect = false;
			Intent intent = new Intent();
			intent.setClass(this, MediaPickerActivity.class);
			intent.putExtra(MediaExtras.EXTRA_MEDIA_TYPE, MediaType.IMAGE);
			intent.putExtra(MediaExtras.EXTRA_MEDIA_OPTIONS, options);
			startActivityForResult(intent, 1);

			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void showImage(Bitmap flashed) {
		super.showImage(flashed);
		// The result panel shows a mutable copy, so it does not share pixels with the bitmap
		// passed to the base class.
		resultImage.setImageBitmap(flashed.copy(flashed.getConfig(), true));
		scanView.setVisibility(View.INVISIBLE);
		resultView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onDecodeFailed() {
		super.onDecodeFailed();
		resultImage.setImageResource(android.R.color.transparent);
		resultView.setVisibility(View.INVISIBLE);
		// Returns to the scanning panel and clears the image, so the two panels are never shown
		// together.
		scanView.setVisibility(View.VISIBLE);
		ToastUtils.showInfo(this, R.string.card_recognize_failed);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not compared, so any OK result that carries data is treated as a picked
		// image.
		if (resultCode == Activity.RESULT_OK && data != null) {
			try {
				// Only the first selected path is used; a missing or empty list throws and ends in
				// the error toast below.
				String url = data.getStringArrayListExtra(MediaExtras.EXTRA_SELECTED_PATHS).get(0);
				DisplayMetrics metric = getResources().getDisplayMetrics();
				// The bitmap is bounded by the display size, with heightPixels passed before
				// widthPixels.
				Bitmap bitmap = ImageUtils.getInstance().loadScaledBitmap(url,
						metric.heightPixels, metric.widthPixels);

				// The handler is created here when null, so the decode message below has a target.
				if (handler == null) {
					handler = new CaptureActivityHandler(this, decodeFormats, characterSet, false);
				}

				// The result panel is switched on before the bitmap is posted, as the message
				// object, to the decode thread's handler.
				showImage(bitmap);
				Message msg = Message.obtain(handler.decodeThread.getHandler(),
						q.decode_bitmap, bitmap);
				msg.sendToTarget();
			} catch (Exception e) {
				ToastUtils.showError(this, R.string.error_cropimage);
			}
		}
	}

}
