/*
 * Preference screen built from R.xml.preferences and restyled as a white list with thin gray
 * dividers. On devices where AppConfig.supportsJellyBean is false, the notification actions
 * category is removed.
 */
package com.alnorex.weshare.ui.app;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.preference.PreferenceFragment;
import android.widget.ListView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.AppConfig;

public final class NotificationSettingsFragment extends PreferenceFragment {
	public static NotificationSettingsFragment newInstance() {
		NotificationSettingsFragment fragment = new NotificationSettingsFragment();
		// Arguments are always attached, even though no values are put into the bundle.
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		// Styling is applied here rather than in onCreate because the list view only exists once
		// the activity is created.
		super.onActivityCreated(savedInstanceState);
		ListView listView = getListView();
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		// A transparent selector means tapped rows show no highlight color.
		listView.setSelector(new ColorDrawable(0));
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray31)));
		listView.setDividerHeight(1);
		if (!AppConfig.supportsJellyBean) {
			// The key must match the category key in R.xml.preferences.
			Preference preference = findPreference("category_notification_actions");
			getPreferenceScreen().removePreference(preference);
		}
	}

}
