/*
 * Drives the selection action mode that MessageListFragment.onItemLongClick starts. It inflates
 * the selection menu. Select-all toggles between every message and none. Delete removes the
 * selected messages through AppMessages and then finishes the mode. When the mode ends,
 * fragment.actionMode is cleared, refreshController receives false, and the adapter leaves
 * selection mode. All selection state lives in the adapter's selectedIds, and the title is
 * refreshed through fragment.updateTitle.
 */
package com.alnorex.weshare.ui.navigator;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AppMessages;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.ui.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class SelectionActionCallback implements ActionMode.Callback {
	final MessageListFragment fragment;

	SelectionActionCallback(MessageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.message_selection_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false means nothing in the menu changes when the mode is prepared.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
		boolean handled = true;

		switch (menuItem.getItemId()) {
		case R.id.menu_action_select_all:
			MessageAdapter adapter = fragment.adapter;
			// Compares sizes, so when every message is selected it clears the selection; otherwise
			// it adds all ids, so 2 selected out of 5 become 5.
			if (adapter.selectedIds.size() == adapter.messages.size()) {
				adapter.selectedIds.clear();
			} else {
				for (AppMessage msg : adapter.messages) {
					adapter.selectedIds.add(msg.getId());
				}
			}
			adapter.notifyDataSetChanged();
			fragment.updateTitle();
			break;
		case R.id.menu_action_delete:
			Set<Long> selectedIds = fragment.adapter.selectedIds;
			List<AppMessage> messages = fragment.adapter.getMessages();
			List<AppMessage> selection = new ArrayList<AppMessage>();
			for (AppMessage msg : messages) {
				// Collects the adapter's messages whose ids are in the selection.
				if (selectedIds.contains(msg.getId())) {
					selection.add(msg);
				}
			}
			AppMessages.deleteAll(selection);
			// Finishing the mode triggers onDestroyActionMode, which resets the fragment and the
			// adapter.
			mode.finish();
			break;
		default:
			// Unknown items are reported as unhandled.
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		fragment.actionMode = null;
		if (fragment.refreshController != null)
			fragment.refreshController.onResult(false);

		fragment.adapter.setSelectionMode(false);
	}
}
