/*
 * Handles the negative button of the optional update dialog with the same skip-version rule as the
 * cancel listener, so the checkbox choice is recorded whichever way the user backs out.
 */
package com.alnorex.weshare.update;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

final class IgnoreVersionClickListener implements android.content.DialogInterface.OnClickListener {
	final UpdateChecker owner;
	final int version;
	final CheckBox checkBox;

	IgnoreVersionClickListener(UpdateChecker checker, int i, CheckBox checkbox) {
		owner = checker;
		version = i;
		checkBox = checkbox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		boolean isChecked = checkBox.isChecked();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.context);
		// Only one version can be skipped at a time because the single "ignore_version" key is
		// overwritten. commit writes synchronously on the calling thread.
		if (isChecked) {
			prefs.edit().putInt("ignore_version", version).commit();
		} else if (owner.isVersionIgnored(version)) {
			prefs.edit().remove("ignore_version").commit();
		}
	}
}
