/*
 * A menu page that opens the password-change or phone-change page, passing on the user id it was
 * started with. That id falls back to -1 when absent, and up navigation goes through
 * onBackPressed.
 */
package com.alnorex.weshare.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SecurityCenter extends BaseActivity implements View.OnClickListener {
	
	private static final String className = SecurityCenter.class.getSimpleName();
	
	private int userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_center);
		Intent intent = getIntent();
		userId = intent.getIntExtra(ExtraKeys.userId, -1);
		findViewById(R.id.change_password_group).setOnClickListener(this);
		findViewById(R.id.change_phone_group).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(className);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(className);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View view) {
		// One intent is built per click. The two branches differ only in the target class, and an
		// unmatched view id leaves the intent unused.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.change_password_group:
			intent.setClass(this, ChangePassword.class);
			intent.putExtra(ExtraKeys.userId, userId);
			startActivity(intent);
			break;
		case R.id.change_phone_group:
			intent.setClass(this, ChangePhone.class);
			intent.putExtra(ExtraKeys.userId, userId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home goes through onBackPressed, so the superclass back handling applies, and the
			// item is still passed on to the superclass handler.
			onBackPressed();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
