/*
 * Stands for the activity helper of SwipeBackLayout (me.imid.swipebacklayout, not served): it holds
 * the activity's SwipeBackLayout (b) and puts it around the content once the activity is created.
 */
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
	public final SwipeBackLayout b;

	SwipeBackActivityHelper(Activity activity) {
		b = new SwipeBackLayout(activity);
	}

	void onPostCreate() {
		b.attachToActivity();
	}
}
