/*
 * Runs when the optional update dialog is dismissed by back or an outside touch, and saves or
 * clears the skipped version in the default SharedPreferences according to the checkbox.
 */
package com.alnorex.weshare.update;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

final class IgnoreVersionCancelListener implements DialogInterface.OnCancelListener {
	final UpdateChecker owner;
	final int version;
	final CheckBox checkBox;

	IgnoreVersionCancelListener(UpdateChecker checker, int i, CheckBox checkbox) {
		owner = checker;
		version = i;
		checkBox = checkbox;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		boolean isChecked = checkBox.isChecked();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.context);
		// When checked, this version is stored under "ignore_version", replacing any earlier one.
		// When unchecked, the key is removed only if it holds this same version; for example, a
		// stored 12 is cleared by leaving the dialog for 12 unchecked.
		if (isChecked) {
			prefs.edit().putInt("ignore_version", version).commit();
		} else if (owner.isVersionIgnored(version)) {
			prefs.edit().remove("ignore_version").commit();
		}
	}
}
