/*
 * Mirrors a web view's loading progress onto the owning page's progress bar, showing the bar while
 * progress is below 100 and hiding it at 100.
 */
package com.alnorex.weshare.ui.common;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {

	final BrowserPage page;

	BrowserChromeClient(BrowserPage context) {
		super();
		page = context;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress < 100 && page.progressBar.getVisibility() != View.VISIBLE) {
			page.progressBar.setVisibility(View.VISIBLE);
		}
		// The value is set before the bar is hidden, so a finished load reaches full before the
		// bar disappears.
		page.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			page.progressBar.setVisibility(View.GONE);
		}
	}
}
