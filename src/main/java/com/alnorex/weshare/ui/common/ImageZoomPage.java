/*
 * Full-screen activity that shows one image in a zoomable view. It takes the image from the intent
 * as a URL, or turns a file path or a resource id into a URL. Listeners built around this activity
 * are attached for single taps and for when the image is prepared. loadGifImage swaps in an
 * animated view when the URL ends in .gif and its bytes are already in the network cache.
 */
package com.alnorex.weshare.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.alnorex.weshare.R;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.widget.VolleyImageViewTouch;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * An activity to show a zoomable image
 */
public class ImageZoomPage extends ActionBarActivity {
	private static final String TAG = ImageZoomPage.class.getSimpleName();
	VolleyImageViewTouch imageView;
	private String filePath;
	String imageUrl;
	private int resourceId;
	int errorImageResId;
	ProgressBar progressBar;

	/**
	 * Replaces the image with an animated view when the url points to a cached gif.
	 */
	void loadGifImage() {
		// Only URLs ending in .gif whose bytes NetworkManager already holds in its cache are
		// switched; any other URL keeps the normal image view.
		if (imageUrl.endsWith(".gif")) {
			byte[] data = NetworkManager.getInstance().getCacheBytes(imageUrl);
			if (data != null) {
				imageView.setImageUrl(null);
				GifImageView gifView = (GifImageView) ((ViewStub) findViewById(R.id.gif_view_stub)).inflate();
				try {
					gifView.setImageDrawable(new GifDrawable(data));
				} catch (IOException e) {
					// Bytes that do not decode as a GIF show the error image instead.
					gifView.setImageResource(errorImageResId);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.view_image_zoom_page);
		getSupportActionBar().hide();

		Intent intent = getIntent();
		filePath = intent.getStringExtra(ExtraKeys.filePath);
		imageUrl = intent.getStringExtra(ExtraKeys.url);
		resourceId = intent.getIntExtra(ExtraKeys.resource, 0);

		errorImageResId = intent.getIntExtra(ExtraKeys.defaultValue, 0);
		// An absent extra or a 0 falls back to the app's default error drawable.
		errorImageResId = errorImageResId == 0 ? R.drawable.image_load_error_normal
				: errorImageResId;

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		imageView = (VolleyImageViewTouch) findViewById(R.id.image_view);
		imageView.setErrorImageResId(errorImageResId);
		imageView.setOnImageSingleTagListener(new ImageZoomBackListener(this));
		imageView.setOnImagePreparedListener(new ImageZoomHideListener(this));
		if (this.imageUrl == null) {
			if (this.filePath != null) {
				this.imageUrl = "file://" + this.filePath;
			} else if (resourceId != 0) {
				this.imageUrl = "android.resource://" + resourceId;
			}
		}
		imageView.setImageUrl(this.imageUrl);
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
}
