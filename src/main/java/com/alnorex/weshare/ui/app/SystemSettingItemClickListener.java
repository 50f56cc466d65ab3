/*
 * Handles taps on the settings rows by position, and the same object also serves as the confirm
 * listener of the exit dialog and as the message listener of the update checker. This lets one
 * instance, bound to its SystemSetting page, cover every path a row can start.
 */
package com.alnorex.weshare.ui.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.common.CacheCleanDialog;
import com.alnorex.weshare.update.MessageListener;
import com.alnorex.weshare.update.UpdateChecker;
import com.alnorex.weshare.util.ToastUtils;

/**
 * Opens the row's page; the update check reports through onMessage, and exit asks first.
 */
final class SystemSettingItemClickListener implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener, MessageListener {
	final SystemSetting owner;

	SystemSettingItemClickListener(SystemSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the order of R.array.setting_items; a position outside 0 to 4 does
		// nothing.
		switch (position) {
		case 0:
			owner.startActivity(new Intent(owner, NotificationSetting.class));
			break;
		case 1:
			new CacheCleanDialog(owner).dialog.show();
			break;
		case 2:
			// A listener marks the check as manual, so "up to date" is reported too.
			UpdateChecker checker = new UpdateChecker(owner);
			checker.listener = this;
			checker.checkForUpdate();
			break;
		case 3:
			owner.startActivity(new Intent(owner, AboutPage.class));
			break;
		case 4:
			// Exit only runs through this dialog: confirming calls onClick below, while the cancel
			// button has no listener.
			new AlertDialog.Builder(owner).setMessage(R.string.warning_logout)
					.setPositiveButton(R.string.confirm, this).setNegativeButton(R.string.cancel, null).show();
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SystemSetting.exit(owner);
	}

	@Override
	public void onMessage(String s) {
		// Messages from the manual update check appear as toasts on the settings page.
		ToastUtils.show(owner, s);
	}
}
