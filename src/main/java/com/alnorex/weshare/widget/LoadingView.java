/*
 * Inflates its layout into itself, keeps the loading and error parts as fields, and sends taps on
 * the error part to a LoadingViewClickListener holding this view. showLoading shows the loading
 * part, hides the error part and makes the whole cover visible.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alnorex.weshare.R;

/**
 * Covers a page while it loads. The error layout asks for a tap, which goes to the retry listener.
 */
public class LoadingView extends FrameLayout {
	public final View loadingLayout;
	public final View errorLayout;
	/**
	 * Stays null until setRetryLoadingListener is called.
	 */
	LoadingRetryListener retryListener;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing this as root attaches the inflated views as children, so the findViewById
		// lookups below must come after it.
		inflate(context, R.layout.widget_loading_view, this);
		loadingLayout = findViewById(R.id.loading_view_loading);
		errorLayout = findViewById(R.id.loading_view_error);
		errorLayout.setOnClickListener(new LoadingViewClickListener(this));
	}

	public void setRetryLoadingListener(LoadingRetryListener listener) {
		retryListener = listener;
	}

	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		// The cover itself may have been hidden earlier, so it is shown again here.
		setVisibility(View.VISIBLE);
	}
}
