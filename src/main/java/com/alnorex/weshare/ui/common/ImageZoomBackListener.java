/*
 * Forwards a back request from the zoom widget to the page's onBackPressed.
 */
package com.alnorex.weshare.ui.common;

import com.alnorex.weshare.widget.zoom.BackPressListener;

final class ImageZoomBackListener implements BackPressListener {
	final ImageZoomPage page;

	ImageZoomBackListener(ImageZoomPage imageZoomPage) {
		this.page = imageZoomPage;
	}

	@Override
	public final void onBackRequested() {
		this.page.onBackPressed();
	}
}
