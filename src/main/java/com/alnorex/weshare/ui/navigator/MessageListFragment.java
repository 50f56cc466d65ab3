/*
 * Shows one tab of messages and reacts to row actions reported by MessageAdapter through
 * MessageActionListener. newInstance stores the list type, owner id and owner name in the
 * arguments, and onCreate reads them back. bindUsers acts only once both messages and users are
 * set: it attaches each sender and copies the list into the adapter. A long press starts a support
 * action mode whose SelectionActionCallback keeps selected ids in the adapter. Approving a request
 * marks the message in confirmingIds until MessageSendCallback.onFinish clears it. Deletions and
 * status changes go through AppMessages.
 */
package com.alnorex.weshare.ui.navigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AppMessages;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.SystemMessage;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.adapter.MessageActionListener;
import com.alnorex.weshare.ui.adapter.MessageAdapter;
import com.alnorex.weshare.util.ActionCallback;
import com.alnorex.weshare.util.BooleanCallback;
import com.alnorex.weshare.util.IntentFactory;

import java.util.List;

public final class MessageListFragment extends Fragment implements MessageActionListener {

	/**
	 * The userId and email keys carry the owner id and owner name.
	 */
	public static MessageListFragment newInstance(int postion, int userId, String email) {
		MessageListFragment instance = new MessageListFragment();
		Bundle data = new Bundle();
		data.putInt(ExtraKeys.position, postion);
		data.putInt(ExtraKeys.userId, userId);
		data.putString(ExtraKeys.email, email);
		instance.setArguments(data);
		return instance;
	}

	MessageAdapter adapter;
	/**
	 * Non-null only while selection mode is active; SelectionActionCallback.onDestroyActionMode
	 * sets it back to null.
	 */
	ActionMode actionMode = null;

	private int ownerId;
	private String ownerName;
	private int listType;
	private ListView listView;
	SparseArray<User> users;
	List<AppMessage> messages;

	private ActionMode.Callback actionModeCallback = new SelectionActionCallback(this);

	public MessageListFragment() {

	}

	/**
	 * Both hooks stay null unless ListTabsPagerAdapter sets them, so every use checks for null.
	 */
	BooleanCallback refreshController = null;
	ActionCallback loadCallback = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		Bundle data = getArguments();
		// The tab index becomes the list type.
		listType = data.getInt(ExtraKeys.position);
		ownerId = data.getInt(ExtraKeys.userId);
		ownerName = data.getString(ExtraKeys.email);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.action_delete_all:
			if (adapter != null) {
				// Deletes every message the adapter holds, then falls through to the superclass
				// result.
				AppMessages.deleteAll(adapter.getMessages());
			}
			break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_list, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Non-null here because onCreateView returned the inflated layout.
		View rootView = getView();

		adapter = new MessageAdapter(getActivity());
		adapter.listener = this;
		listView = (ListView) rootView.findViewById(R.id.list);
		listView.setAdapter(adapter);

		View emptyView = rootView.findViewById(R.id.empty);
		ImageView img = (ImageView) emptyView.findViewById(R.id.background);
		img.setImageResource(R.drawable.placeholder_messages);
		TextView btn = (TextView) emptyView.findViewById(android.R.id.empty);
		btn.setText(R.string.placeholder_message);

		listView.setEmptyView(emptyView);
		listView.setPadding(0, 0, 0, 0);
		listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		// Runs after the adapter is attached to the list.
		if (loadCallback != null) {
			loadCallback.onAction();
		}
	}

	void bindUsers() {
		// Does nothing until both the user map and the message list exist.
		if (users == null || messages == null) {
			return;
		}

		for (AppMessage msg : messages) {
			// Messages with userId -1 keep whatever user they already had. Any other id takes the
			// map entry, which is null when the id is unknown.
			if (msg.userId != -1) {
				msg.user = users.get(msg.userId);
			}
		}

		if (adapter != null) {
			// The adapter's list is replaced, not merged, so stale rows disappear.
			adapter.messages.clear();
			if (messages != null) {
				adapter.messages.addAll(messages);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUserClick(int userId) {
		startActivity(IntentFactory.buildUserIntent(getActivity(), ownerId, userId));
	}

	@Override
	public void onEventClick(int eventId) {
		startActivity(IntentFactory.buildEventIntent(getActivity(), ownerId, eventId));
	}

	@Override
	public void onSystemMessageClick(SystemMessage system) {
		// Type 1 content should be an event id; if it does not parse, nothing opens.
		if (system.messageType == 1) {
			try {
				int eventId = Integer.valueOf(system.getContent());
				onEventClick(eventId);
			} catch (Exception e) {
				// content is not a numeric event id
			}
		} else if (system.messageType == 2) {
			// Type 2 opens a browser with the content and extra; other types are ignored.
			startActivity(
					IntentFactory.buildBrowserIntent(getActivity(), ownerName, system.getContent(), system.getExtra()));
		}
	}

	@Override
	public void onApproveClick(AppMessage msg) {
		MessageAdapter adapter = this.adapter;
		Long id = msg.getId();
		// A message without an id gets no pending mark. MessageSendCallback.onFinish clears
		// the mark again.
		if (id != null) {
			// While its id is in confirmingIds, the adapter treats the row as awaiting the server
			// reply.
			adapter.confirmingIds.add(id);
		}
		this.adapter.notifyDataSetChanged();

		ApiCallback callback = new MessageSendCallback(this, msg);
		// An eventId of -1 marks a friend request; any other value is a join request for that
		// event.
		if (msg.eventId == -1) {
			FriendService.confirmFriend(ownerId, msg.userId, callback);
		} else {
			EventService.approveJoinRequest(ownerId, msg.userId, msg.eventId, callback);
		}
	}

	@Override
	public void onRejectClick(AppMessage msg) {
		// Rejecting only deletes the message through AppMessages; no service call is made.
		AppMessages.delete(msg);
	}

	@Override
	public void onItemClick(AppMessage msg) {
		// Tapping an active message sets its status to 0 and saves it; inactive messages are left
		// as they are.
		if (msg.isActive()) {
			msg.status = 0;
			AppMessages.save(msg);
		}
	}

	@Override
	public void onItemLongClick(AppMessage msg) {
		// Long presses are ignored while an action mode is already open.
		if (actionMode == null) {
			if (refreshController != null)
				refreshController.onResult(true);
			// The host activity must be an ActionBarActivity, or this cast fails.
			actionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(actionModeCallback);
			adapter.setSelectionMode(true);
			// The long-pressed row becomes the first selection.
			onItemSelect(msg);
		}
	}

	@Override
	public void onItemSelect(AppMessage msg) {
		MessageAdapter adapter = this.adapter;
		Long id = msg.getId();
		// A message without an id cannot be selected, but the title is still refreshed.
		if (id != null) {
			if (adapter.selectedIds.contains(id)) {
				adapter.selectedIds.remove(id);
			} else {
				adapter.selectedIds.add(id);
			}
			adapter.notifyDataSetChanged();
		}
		updateTitle();
	}

	void updateTitle() {
		// Requires an open actionMode. The title shows the selected count, or a none-selected text
		// at zero.
		int count = adapter.selectedIds.size();
		if (count > 0) {
			actionMode.setTitle("已选中" + count + "项");
		} else {
			actionMode.setTitle("未选中");
		}
	}
}
