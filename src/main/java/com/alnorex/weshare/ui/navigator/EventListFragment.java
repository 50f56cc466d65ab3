package com.alnorex.weshare.ui.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.adapter.EventActionListener;
import com.alnorex.weshare.ui.adapter.EventAdapter2;
import com.alnorex.weshare.ui.adapter.ViewMode;
import com.alnorex.weshare.ui.event.CreateEvent;
import com.alnorex.weshare.ui.friend.AddFriend;
import com.alnorex.weshare.ui.photo.PhotoWall;
import com.alnorex.weshare.ui.video.VideoWall;
import com.alnorex.weshare.util.DensityUtils;
import com.alnorex.weshare.util.FileUtils2;
import com.alnorex.weshare.util.IntentFactory;
import com.alnorex.weshare.util.PullRefreshHelper;
import com.alnorex.weshare.util.RefreshListener;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.util.ToggleCallback;
import com.alnorex.weshare.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows events in a pull-to-refresh list. A pull down fetches the full id list, then events load
 * in pages of 10. Events made through CreateEvent stay at the top while they are held in events.
 */
public final class EventListFragment extends Fragment
        implements EventActionListener, RefreshListener {
	
    TextView badgeText;
    View newDynamicsBar;
    
	/**
	 * Stays -1 when no arguments are given.
	 */
	int userId = -1;
	
	private SharedPreferences prefs;
	PullRefreshHelper refreshHelper2;
	EventAdapter2 eventAdapter;
	Handler handler = new Handler();
	
	/**
	 * -1 means no unread count has arrived yet. The first count is only recorded and does not
	 * toggle unreadListener.
	 */
	int unreadCount = -1;
	
	/**
	 * Slot 0 is the feed type (0) and slot 1 the hot type (4). Both are filled in
	 * onCreateOptionsMenu.
	 */
	private MenuItem[] typeMenuItems = new MenuItem[2];
	private int eventType = 0;
	
	/**
	 * Locally created events held here are put in front of every fresh list.
	 */
	List<Event> events = new ArrayList<Event>();
	List<Integer> eventIds = new ArrayList<Integer>();
	/**
	 * pageStart and pageEnd mark the half-open range of eventIds requested last. -1 means nothing
	 * has been fetched yet.
	 */
	private int pageStart = -1;
	int pageEnd = -1;
	
	/**
	 * Compared as a string against event times in EventLoaderCallbacks. This value is the reset
	 * bound.
	 */
	String lastEventTime = "1970-01-01 00:00:00";
	
	private boolean firstResume = true;
	
	/**
	 * AppDynamicLoaderCallbacks calls this without a null check, so the host must set it before
	 * unread results arrive.
	 */
	public ToggleCallback unreadListener = null;
	
	public static EventListFragment newInstance(int userId, String emailAddress) {
    	EventListFragment fragment = new EventListFragment();
    	Bundle args = new Bundle();
    	args.putInt(ExtraKeys.userId, userId);
    	args.putString(ExtraKeys.email, emailAddress);
        fragment.setArguments(args);
        return fragment;
    }
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			MobclickAgent.onPageEnd("MyEvents_v2");
		} else {
			MobclickAgent.onPageStart("MyEvents_v2");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle args = getArguments();
        if (args != null) {
        	userId = args.getInt(ExtraKeys.userId, userId);
        }
	}
	
	/**
	 * Saves the label so that onActivityCreated can restore it. refreshHelper2 must already exist
	 * here.
	 */
	@Override
	public void onPause() {
		super.onPause();
		String refreshLabel = refreshHelper2.lastUpdatedText;
		prefs.edit().putString("event_refresh", refreshLabel).apply();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		for (Event e : events) {
			if (!e.isShared()) {
				FileUtils2.deleteFileIfExists(e.bannerUri);
			}
		}
	}
	
    @Override
    public void onCreateOptionsMenu(
    		final Menu menu, MenuInflater inflater) {
        boolean hasActionBarItems = menu.size() != 0;
        if (!hasActionBarItems) {
        	inflater.inflate(R.menu.event_list, menu);
        	typeMenuItems[0] = menu.findItem(R.id.menu_type_feed);
        	typeMenuItems[1] = menu.findItem(R.id.menu_type_hot);
            getActivity().setTitle(R.string.title_event_list_v2);
            updateTypeIcons();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    /**
     * Needs typeMenuItems to be filled by onCreateOptionsMenu first.
     */
    private void updateTypeIcons() {
    	typeMenuItems[0].setIcon(eventType == 0 ?
                R.drawable.ic_type_checked : R.drawable.ic_type_unchecked);
    	typeMenuItems[1].setIcon(eventType == 4 ?
                R.drawable.ic_type_checked : R.drawable.ic_type_unchecked);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent intent;
    	switch (item.getItemId()) {
    	case R.id.menu_add_event:
    		intent = new Intent();
    		intent.setClass(getActivity(), CreateEvent.class);
    		intent.putExtra(ExtraKeys.userId, userId);
    		// Only request code 4096 is handled in onActivityResult.
    		startActivityForResult(intent, 4096);
    		break;
    	case R.id.menu_add_friend:
    		intent = new Intent();
    		intent.setClass(getActivity(), AddFriend.class);
    		intent.putExtra(ExtraKeys.userId, userId);
    		startActivityForResult(intent, 4097);
    		break;
    	case R.id.menu_type_feed:
    		switchEventType(0);
    		break;
    	case R.id.menu_type_hot:
    		switchEventType(4);
    		break;
    	}
		return super.onOptionsItemSelected(item);
    }
    
    /**
     * Does nothing for the current type. Otherwise it resets paging, and restartLoader is used so
     * the new callbacks carry the new type.
     */
    private void switchEventType(int newType) {
    	if (eventType != newType) {
    		eventType = newType;
    		prefs.edit().putInt("event_type", eventType).apply();
    		updateTypeIcons();
    		lastEventTime = "1970-01-01 00:00:00";
    		eventIds.clear();
    		getLoaderManager().restartLoader(4096,
    				null, createLoaderCallbacks(eventType));
    		refreshHelper2.startRefresh(true);
    	}
    }
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_list, parent, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MobclickAgent.onPageStart("MyEvents_v2");
        prefs = getActivity().getSharedPreferences("user_pref", Context.MODE_PRIVATE);
		View view = getView();
		newDynamicsBar = view.findViewById(R.id.new_dynamics_bar);
		newDynamicsBar.setVisibility(View.GONE);
		
		badgeText = (TextView) view.findViewById(R.id.new_dynamics_text);
		newDynamicsBar.setOnClickListener(new NewDynamicsClickListener(this));
		
		View v = getView();
		eventAdapter = new EventAdapter2(getActivity(), ViewMode.TYPE_SECONDARY);
		eventAdapter.listener = this;
		PullToRefreshListView refreshListView = (PullToRefreshListView)
				v.findViewById(R.id.list);
		refreshListView.setAdapter(eventAdapter);
		// The same 8dp is used as side padding and as the divider height. ColorDrawable(0) is
		// transparent, which leaves gaps between items.
		int pad = DensityUtils.dpToPx(getActivity(), 8.0F);
		ListView refreshableListView = refreshListView.getRefreshableView();
		refreshableListView.setPadding(pad, 0, pad, 0);
		refreshableListView.setDivider(new ColorDrawable(0));
		refreshableListView.setDividerHeight(pad);
		refreshableListView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View emptyView = inflater.inflate(R.layout.view_empty, null);
		((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_empty_dynamics);
		((TextView) emptyView.findViewById(android.R.id.empty)).setText(R.string.dynamics_intro);
		refreshListView.setEmptyView(emptyView);
		Drawable loadingDrawable = getResources().getDrawable(R.drawable.ic_loading);
		refreshListView.getLoadingLayoutProxy().setLoadingDrawable(loadingDrawable);
		refreshHelper2 = new PullRefreshHelper(refreshListView, handler);
		refreshHelper2.delayMillis = 1000;
		refreshHelper2.listener = this;
		refreshListView.setOnLastItemVisibleListener(refreshHelper2);
		String savedRefreshLabel = prefs.getString("event_refresh", "-");
		refreshHelper2.setLastUpdatedText(savedRefreshLabel);
		
		// -1 and any type not accepted by isSortableType fall back to 0.
		eventType = prefs.getInt("event_type", -1);
		if (!EventService.isSortableType(eventType)) {
			eventType = 0;
		}
		// force rebuild of actionbar
		getActivity().supportInvalidateOptionsMenu();
		
		// Loader 4096 holds the events and is restarted on a type switch. Loader 4109 holds the
		// unread dynamics.
		getLoaderManager().initLoader(4096,
				null, createLoaderCallbacks(eventType));
	    getLoaderManager().initLoader(4109, null,
	    		new AppDynamicLoaderCallbacks(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume starts a refresh, so later resumes keep the list already shown.
		if (firstResume) {
			firstResume = false;
			refreshHelper2.startRefresh(true);
		}
	}
	
	private LoaderCallbacks<List<Event>> createLoaderCallbacks(int eventType) {
		return new EventLoaderCallbacks(this, eventType);
	}
	
	@Override
	public void onPullDownRefresh() {
		// fetch the event ids, then load the first page
		EventService.fetchEventIds(userId,
				eventType, new EventLoadCallback(this));
	}
	
	@Override
	public void onLoadMore() {
		// load next batch
		List<Integer> nextIds = nextPageIds();
		loadEventsByIds(nextIds);
	}
	
	@Override
	public void onEndOfList() {
		ToastUtils.show(getActivity(), R.string.end_of_list_flat);
	}
	
	/**
	 * Example: with 25 ids, pageEnd 20 returns true and pageEnd 25 returns false.
	 */
	@Override
	public boolean canRefresh() {
		return pageEnd < eventIds.size();
	}
	
	/**
	 * Example: with 25 ids and pageEnd 20, the result is ids 20 to 24 and pageEnd becomes 25. With
	 * pageEnd at -1 the result is empty. The result is a view of eventIds, not a copy.
	 */
	List<Integer> nextPageIds() {
		int numIds = eventIds.size();
		pageStart = pageEnd;
		int batchSize = 10;
		pageEnd = Math.min(pageStart + batchSize, numIds);
		List<Integer> nextIds;
		if (pageStart < 0 || pageEnd > eventIds.size()) {
			nextIds = new ArrayList<Integer>();
		} else {
			nextIds = eventIds.subList(pageStart, pageEnd);
		}
		return nextIds;
	}
	
	/**
	 * pageStart 0 marks the first page, which replaces the list. The type is captured at request
	 * time.
	 */
	void loadEventsByIds(List<Integer> ids) {
		boolean isFirstPage = pageStart == 0;
		int currentEventType = eventType;
		EventService.fetchEventsByIds(userId, ids,
				new EventPageCallback(this, currentEventType, isFirstPage));
	}
	
	@Override
	public void onUserAction(User user) {
		Intent intent = IntentFactory.buildUserIntentForUser(getActivity(), userId, user);
		startActivity(intent);
	}
	
	@Override
	public void onEventAction(Event event) {
		Intent intent = IntentFactory.buildEventIntentForEvent(getActivity(), userId, event);
		intent.putExtra(ExtraKeys.memberOnly, true);
		startActivity(intent);
	}
	
	@Override
	public void onEventLiked(Event event) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), PhotoWall.class);
		intent.putExtra(ExtraKeys.userId, userId);
		intent.putExtra(ExtraKeys.eventId, event.eventId);
		startActivity(intent);
	}
	
	@Override
	public void onEventShared(Event event) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), VideoWall.class);
		intent.putExtra(ExtraKeys.userId, userId);
		intent.putExtra(ExtraKeys.eventId, event.eventId);
		startActivity(intent);
	}
	
	@Override
	public void onEventReported(Event event) {
	}
	
	/**
	 * Only events added in onActivityResult carry an upload callback in payload. The cast needs
	 * payload to be an ApiCallback or null.
	 */
	@Override
	public void onEventDeleted(Event event) {
		ApiCallback apiCallback = (ApiCallback) event.payload;
		if (apiCallback != null) {
			apiCallback.release();
		}
		event.sharedFlag = 1;
		eventAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Also drops the event from events, so it is not put in front again on the next refresh.
	 */
	@Override
	public void onEventHidden(Event event) {
		events.remove(event);
		eventAdapter.removeEvent(event);
		eventAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The event is shown at the top before its upload starts. payload is set first so that
		// onEventDeleted can cancel the upload.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 4096) {
				if (data != null) {
					Event e = data.getParcelableExtra(ExtraKeys.result);
					EventUploadCallback uploadCallback = new EventUploadCallback(this, e);
					e.sharedFlag = 1;
					e.payload = uploadCallback;
					events.add(e);
					eventAdapter.items.add(0, eventAdapter.createItem(e));
					eventAdapter.notifyDataSetChanged();
					
					EventService.updateEvent(userId, e, uploadCallback);
				}
			}
		}
	}
	
}
