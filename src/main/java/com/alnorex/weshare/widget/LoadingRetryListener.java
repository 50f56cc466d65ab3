/*
 * Callback a LoadingView fires when it is clicked, so the client can retry loading.
 */
package com.alnorex.weshare.widget;

public interface LoadingRetryListener {
	
	public void onRetry();

}
