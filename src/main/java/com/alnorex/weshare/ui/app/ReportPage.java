/*
 * Report screen that builds a FeedbackFragment from the starting intent's user id, object id, type
 * and description, and places it in the base layout. Back and the toolbar home item both close the
 * screen.
 */
package com.alnorex.weshare.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ReportPage extends BaseActivity {
	public static final String TAG = ReportPage.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		
		// The fragment is built only on first creation; after recreation the fragment manager
		// restores it with its arguments.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			// Any missing int extra arrives as -1 and any missing description as null, and these
			// values are passed to the fragment unchanged.
			FeedbackFragment fragment = FeedbackFragment.newInstance(
					intent.getIntExtra(ExtraKeys.userId, -1),
					intent.getIntExtra(ExtraKeys.objectId, -1),
					intent.getIntExtra(ExtraKeys.type, -1),
					intent.getStringExtra(ExtraKeys.description));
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
	public void onBackPressed() {
		// Closes without a custom transition.
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
