/*
 * Opens the system settings screen when the attached view is clicked, using the
 * SettingsShortcutView's context to start the activity.
 */
package com.alnorex.weshare.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener
{
	final SettingsShortcutView layout;
	
	SettingsClickListener(SettingsShortcutView layout)
	{
		this.layout = layout;
	}

	@Override
	public final void onClick(View v)
	{
		// Any exception from starting the activity, such as ActivityNotFoundException when nothing
		// handles the intent, is printed and the click is otherwise ignored.
		try
		{
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			layout.context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
