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
		// On a load failure, hides the progress bar and shows the error image instead.
		this.page.progressBar.setVisibility(View.GONE);
		this.page.showErrorImage();
	}
}
