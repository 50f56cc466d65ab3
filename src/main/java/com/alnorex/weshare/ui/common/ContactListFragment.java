/*
 * Fragment that lists contacts for one source user and lets the user invite or open each one. Its
 * arguments carry the source id and a title string resource. setUsers records the given users' ids
 * in selectedIds, and the loader in ContactListLoaderCallbacks later keeps only fresh copies of
 * those ids. The optional listener can filter what is shown and is told each time a refresh is
 * requested. Avatar clicks open an invite dialog that goes through InviteDialogListener and
 * InviteCallback.
 */
package com.alnorex.weshare.ui.common;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.adapter.UserActionListener;
import com.alnorex.weshare.ui.adapter.UserListAdapter2;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.EditTextUtil;
import com.alnorex.weshare.util.IntentFactory;

import java.util.ArrayList;
import java.util.List;

public class ContactListFragment extends Fragment implements UserActionListener {
	static final String TAG = ContactListFragment.class.getSimpleName();
	public ContactListCallbacks listener;
	int sourceId;
	private String title;
	private ListView listView;
	private UserListAdapter2 adapter;
	/**
	 * Ids of the users most recently passed to setUsers, in their order, taken before any
	 * filtering; ContactListLoaderCallbacks uses them to choose and order loaded users.
	 */
	List<Integer> selectedIds = new ArrayList<>();
	/**
	 * Read only in onCreateOptionsMenu, so a change takes effect once the menu is rebuilt.
	 */
	private boolean menuEnabled = true;

	/**
	 * titleId must be a string resource id, because onCreate resolves it with getString and uses
	 * the text as the empty-list message.
	 */
	public static ContactListFragment newInstance(int userId, int titleId) {
		ContactListFragment fragment = new ContactListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ExtraKeys.userId, userId);
		bundle.putInt(ExtraKeys.text, titleId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setHasOptionsMenu(true);
		Bundle arguments = getArguments();
		this.sourceId = arguments.getInt(ExtraKeys.userId);
		this.title = getResources().getString(arguments.getInt(ExtraKeys.text));
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.fragment_contact_list, viewGroup, false);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		View view = getView();
		this.adapter = new UserListAdapter2(getActivity());
		this.adapter.listener = this;
		this.listView = (ListView) view.findViewById(R.id.list);
		this.listView.setAdapter(this.adapter);
		// The empty view reuses a shared layout: the company placeholder logo plus the title text
		// appears whenever the adapter holds no users.
		View findViewById = view.findViewById(R.id.empty);
		((ImageView) findViewById.findViewById(R.id.logo)).setImageResource(R.drawable.ic_placeholder_company);
		((TextView) findViewById.findViewById(android.R.id.empty)).setText(this.title);
		this.listView.setEmptyView(findViewById);
		// Loader id 4099 identifies this fragment's all-users loader; its results come back
		// through ContactListLoaderCallbacks.onLoadFinished.
		getLoaderManager().initLoader(4099, null, new ContactListLoaderCallbacks(this));
		// Does nothing unless a listener was set before the activity was created.
		refresh();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		if (this.menuEnabled) {
			menuInflater.inflate(R.menu.refresh, menu);
		}
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_refresh:
				refresh();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Invalidating the menu makes onCreateOptionsMenu run again with the new flag; with no
	 * activity attached, the flag simply applies at the next menu creation.
	 */
	public final void setOptionsMenuVisible(boolean z) {
		this.menuEnabled = z;
		if (getActivity() != null) {
			getActivity().supportInvalidateOptionsMenu();
		}
	}

	private void refresh() {
		if (this.listener != null) {
			this.listener.onContentSet();
		}
	}

	public final void setUsers(List<User> list) {
		// Ids are recorded from the full list, so users the listener filters out here are still
		// kept by the next loader pass.
		this.selectedIds.clear();
		for (User user : list) {
			this.selectedIds.add(user.userId);
		}
		if (this.listener != null) {
			// The listener may return null, which leaves the adapter empty.
			list = this.listener.filterUsers(list);
		}
		UserListAdapter2 userListAdapter2 = this.adapter;
		userListAdapter2.users.clear();
		if (list != null) {
			userListAdapter2.users.addAll(list);
		}
		userListAdapter2.notifyDataSetChanged();
	}

	@Override
	public final void onUserAvatarClick(User user) {
		AlertDialog createCustomDialog;
		View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_invite, null);
		((TextView) inflate.findViewById(R.id.title)).setText(R.string.company_invite_dialog_title);
		EditText editText = (EditText) inflate.findViewById(R.id.message);
		createCustomDialog = DialogUtils.createCustomDialog(getActivity(), getString(R.string.add_friend), null, inflate, getString(R.string.invite), new InviteDialogListener(this, editText, user), getString(R.string.cancel));
		DialogUtils.showStyledDialog(getActivity(), createCustomDialog);
		// Configured after the dialog is shown, with this fragment's sourceId.
		EditTextUtil.configure(editText, this.sourceId, false, true);
	}

	@Override
	public final void onUserRowClick(User user) {
		startActivity(IntentFactory.buildUserIntentForUser(getActivity(), this.sourceId, user));
	}
}
