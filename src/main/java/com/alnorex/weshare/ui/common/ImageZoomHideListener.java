package com.alnorex.weshare.ui.common;

import android.view.View;

import com.alnorex.weshare.widget.OnLoadErrorListener;

final class ImageZoomHideListener implements OnLoadErrorListener {
	final ImageZoomPage page;

	ImageZoomHideListener(ImageZoomPage imageZoomPage) {
		this.page = imageZoomPage;
	}

	@Override
	public final void onError() {
		// Once an image is shown, hides the progress bar and swaps in the GIF when one is cached.
		this.page.progressBar.setVisibility(View.GONE);
		this.page.loadGifImage();
	}
}
