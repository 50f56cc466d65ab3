/*
 * The location list is kept in static cachedLocations and shared by every instance. The static
 * loading flag stops a second SelectLocationLoadTask from starting while one runs. A receiver for
 * areaListPrepared lets an instance that finds the load already running hear when it is ready. The
 * user walks a DrillDownAdapter level by level, and showSelectedLocation and back handling keep
 * the label and done item in step with its state. Done saves through FriendService.updateLocation
 * with a SelectLocationCallback, guarded by saving.
 */
package com.alnorex.weshare.ui.user;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Category;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.DrillDownAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * This activity is for the purpose of choosing region information
 * and persists the obtained address as user location
 * 
 */
public class SelectLocation extends BaseActivity {

	static final String className = SelectLocation.class.getSimpleName();
	static List<Category> cachedLocations = null;
	static boolean loading = false;
	
	boolean saving;

	private int userId;
	private TextView locationView;
	ListView listView;
	DrillDownAdapter adapter;
	private User user;
	private String originalLocation;
	
	private Toast toast;
	
	private BroadcastReceiver receiver = new SelectLocationReceiver(this);
	
	/**
	 * Always returns false after resetting the static flag.
	 */
	static boolean clearLoading() {
		loading = false;
		return false;
	}
	
	/**
	 * Always returns false after clearing saving, so a later done tap can save again.
	 */
	static boolean clearSaving(SelectLocation location) {
		location.saving = false;
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_location);
		// The receiver is registered before the cache check and any load starts, and onDestroy
		// unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastActions.areaListPrepared);
		registerReceiver(receiver, intentFilter);
		showLoading();
		Intent intent = getIntent();
		userId = intent.getIntExtra(ExtraKeys.userId, -1);
		user = FriendService.getUser(userId);
		String location = user.location;
		// A null location is stored as empty, so the unchanged check on done compares the path
		// against "" instead of null.
		originalLocation = (location == null) ? "" : location;
		locationView = (TextView) findViewById(R.id.location_info);
		listView = (ListView) findViewById(R.id.select_location_list);
		adapter = new DrillDownAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SelectLocationItemClickListener(this));
		// There are three cases. A cached list is shown at once. If no load is running, one is
		// started and the static flag is set. If a load already started elsewhere, it is left to
		// finish while this page stays in its loading state.
		if (cachedLocations != null) {
			refreshList();
		} else if (!loading) {
			loading = true; // indicate the ongoing loading task to prevent unnecessary resend of task
			new SelectLocationLoadTask(this).execute();
		}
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
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	final void refreshList() {
		hideLoading();
		// The list is replaced, not appended to, so repeated calls add no duplicates. With no
		// cache the list is left empty.
		adapter.categories.clear();
		if (cachedLocations != null) {
			adapter.categories.addAll(cachedLocations);
		}
		adapter.notifyDataSetChanged();
	}
	
	final void showSelectedLocation() {
		String location = adapter.getSelectedPath();
		if (TextUtils.isEmpty(location)) {
			locationView.setText(R.string.location_unselected);
		} else {
			locationView.setText(location);
		}
		// Invalidating makes onPrepareOptionsMenu run again, so the done item's visibility follows
		// the new state.
		supportInvalidateOptionsMenu();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.select_location, menu);
		MenuItem item = menu.findItem(R.id.menu_done);
		// Done shows once an item is selected or the list is deeper than level 2. At level 3 with
		// no selection it shows, and at level 2 with none it stays hidden.
		item.setVisible(adapter.hasSelection || adapter.level > 2);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			exitPage();
			break;
		case R.id.menu_done:
			if (!saving) {
				// saving blocks repeated taps while an update is in flight and stays set until
				// clearSaving resets it. An unchanged path just leaves the page without a request.
				saving = true;
				String resultPath = adapter.getSelectedPath();
				if (resultPath.equals(originalLocation)) { // for unchanged location
					exitPage();
				} else {
					toast = Toast.makeText(this, R.string.doing_request, Toast.LENGTH_SHORT);
					toast.show();
					user.setLocation(resultPath);
					SelectLocationCallback callback = new SelectLocationCallback(this);
					FriendService.updateLocation(userId, user, callback);
				}
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		boolean close = true;
		// Back undoes one step at a time. At level 3 with a selection, the first press clears the
		// selection, the next two go to levels 2 and 1, and the fourth leaves. Each press that
		// stays refreshes the label and menu.
		if (adapter != null) {
			if (adapter.hasSelection) {
				adapter.hasSelection = false;
				close = false;
			} else if (adapter.level > 1) {
				// step back up one level of the drill-down list
				adapter.level--;
				adapter.notifyDataSetChanged();
				close = false;
			}
			if (close) {
				exitPage();
				return;
			}
		}
		showSelectedLocation();
	}
	
	final void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}
	
	final void exitPage() {
		// The toast is cancelled first so the request toast does not linger after the page is
		// gone.
		cancelToast();
		finish();
	}
	
}
