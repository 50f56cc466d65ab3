/*
 * Screen that holds NotificationSettingsFragment inside the shared base layout and reports page
 * start, end, resume and pause to MobclickAgent. The toolbar home item behaves like the back key.
 */
package com.alnorex.weshare.ui.app;

import android.os.Bundle;
import android.view.MenuItem;

import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class NotificationSetting extends BaseActivity {
	public static final String TAG = NotificationSetting.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		
		// On recreation the fragment manager restores the fragment itself, so adding it again here
		// would stack a second copy.
		if (savedInstanceState == null) {
			NotificationSettingsFragment fragment = NotificationSettingsFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.base_main, fragment).commit();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		// The home case still falls through to the superclass, and its return value is what gets
		// reported.
		return super.onOptionsItemSelected(item);
	}

}
