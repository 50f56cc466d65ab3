/*
 * Stands for an ActionBarActivity variant of SwipeBackLayout's SwipeBackActivity (not served): an
 * activity whose content can be swiped away from the left edge to finish it.
 */
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActionBarActivity extends ActionBarActivity {
	private SwipeBackActivityHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new SwipeBackActivityHelper(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return mHelper.getSwipeBackLayout();
	}
}
