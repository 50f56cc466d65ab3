/*
 * Stands for the unserved support-v4 PreferenceFragment: a v4 Fragment that shows the preferences
 * of an XML resource in a ListView, through the framework's PreferenceManager.
 */
package android.support.v4.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public abstract class PreferenceFragment extends Fragment {
	private static final int FIRST_REQUEST_CODE = 100;

	private PreferenceManager preferenceManager;
	private PreferenceScreen preferenceScreen;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferenceManager = new PreferenceManager(getActivity(), FIRST_REQUEST_CODE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (preferenceScreen != null) {
			preferenceScreen.bind(listView);
		}
	}

	@Override
	public void onDestroyView() {
		listView = null;
		super.onDestroyView();
	}

	public void addPreferencesFromResource(int preferencesResId) {
		// Binds at once; the library's fragment posts the bind to a handler and, unlike this stub,
		// passes activity stop, destroy and result calls to the manager.
		preferenceScreen = preferenceManager.inflateFromResource(getActivity(), preferencesResId, preferenceScreen);
		if (listView != null) {
			preferenceScreen.bind(listView);
		}
	}

	public ListView getListView() {
		return listView;
	}

	public PreferenceScreen getPreferenceScreen() {
		return preferenceScreen;
	}

	public Preference findPreference(CharSequence key) {
		return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
	}
}
