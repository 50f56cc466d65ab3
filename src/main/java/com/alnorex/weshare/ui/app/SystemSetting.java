package com.alnorex.weshare.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.BaseActivity;

/**
 * Settings, drawer position 5: one row each for notification settings, clearing the cache, the
 * update check, the about page, and exit.
 */
public class SystemSetting extends BaseActivity {

	// Exit forgets the saved login, so the next start asks for the password again.
	static void exit(SystemSetting page) {
		page.getSharedPreferences("user_pref", MODE_PRIVATE).edit().remove("id").remove("password").apply();
		Intent intent = new Intent();
		intent.setClass(page, Login.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		page.startActivity(intent);
		page.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_system_setting);
		setTitle(R.string.title_system_setting);
		ListView list = (ListView) findViewById(R.id.setting_list);
		list.setAdapter(ArrayAdapter.createFromResource(this, R.array.setting_items, android.R.layout.simple_list_item_1));
		list.setOnItemClickListener(new SystemSettingItemClickListener(this));
	}
}
