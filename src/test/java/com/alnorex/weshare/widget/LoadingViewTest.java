/*
 * Checks under Robolectric that a LoadingView passes a tap on its error layout to the retry
 * listener, and that showLoading swaps which of its two layouts is visible.
 */
package com.alnorex.weshare.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingViewTest {
	/**
	 * Counts the onRetry calls made by the view.
	 */
	private int retries;

	/**
	 * Tapping the error view asks the listener to retry; showLoading swaps the error for the
	 * spinner.
	 */
	@Test
	public void errorTapRetriesAndShowLoadingHidesError() {
		LoadingView view = new LoadingView(RuntimeEnvironment.getApplication());
		view.setRetryLoadingListener(new LoadingRetryListener() {
			@Override
			public void onRetry() {
				retries++;
			}
		});
		// The test sets up the error state itself through the package-visible layout fields, so
		// that the click lands on a visible error layout.
		view.loadingLayout.setVisibility(View.GONE);
		view.errorLayout.setVisibility(View.VISIBLE);
		view.errorLayout.performClick();
		assertEquals(1, retries);

		view.showLoading();
		assertEquals(View.VISIBLE, view.loadingLayout.getVisibility());
		assertEquals(View.GONE, view.errorLayout.getVisibility());
	}
}
