/*
 * Stands for the activity helper of SwipeBackLayout (me.imid.swipebacklayout, not served): it holds
 * the activity's SwipeBackLayout and puts it around the content once the activity is created.
 */
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
	private final SwipeBackLayout swipeBackLayout;

	SwipeBackActivityHelper(Activity activity) {
		swipeBackLayout = new SwipeBackLayout(activity);
	}

	void onPostCreate() {
		swipeBackLayout.attachToActivity();
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}
}
