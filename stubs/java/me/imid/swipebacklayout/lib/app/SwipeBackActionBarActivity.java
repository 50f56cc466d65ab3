/*
 * Stands for an ActionBarActivity variant of SwipeBackLayout's SwipeBackActivity (not served): an
 * activity whose content can be swiped away from the left edge to finish it. Its helper is l_2.
 */
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class SwipeBackActionBarActivity extends ActionBarActivity {
	protected SwipeBackActivityHelper l_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		l_2 = new SwipeBackActivityHelper(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		l_2.onPostCreate();
	}
}
