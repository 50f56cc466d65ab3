/*
 * Click handler for a LoadingView that calls the view's retry listener, and does nothing when no
 * listener is set.
 */
package com.alnorex.weshare.widget;

import android.view.View;

final class LoadingViewClickListener implements View.OnClickListener {
	
	final LoadingView loadingView;
	
	LoadingViewClickListener(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public final void onClick(View v) {
		if (loadingView.retryListener != null) {
			loadingView.retryListener.onRetry();
		}
	}
}
