/*
 * Shows a user's events as a pull-to-refresh list that fills page by page. The full id list
 * arrives through onListLoaded; the fragment then slides a window of ITEM_PAGE_SIZE ids over it,
 * asks EventService for each page, and EventListLoadCallback either replaces or appends the
 * adapter rows. A loader set up through EventLoaderCallbacks rebuilds orderedEvents from the ids
 * requested so far, and the options menu filters that list. Pull-down refresh goes to an
 * EventListHost when one is set, and PullRefreshHelper drives loading more and completing the
 * indicator.
 */
package com.alnorex.weshare.ui.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.adapter.EmptyEventListener;
import com.alnorex.weshare.ui.adapter.EventAdapter2;
import com.alnorex.weshare.ui.adapter.ViewMode;
import com.alnorex.weshare.util.DensityUtils;
import com.alnorex.weshare.util.PullRefreshHelper;
import com.alnorex.weshare.util.RefreshListener;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class EventListFragment extends Fragment implements RefreshListener, ListLoadListener {
    private static final String TAG = EventListFragment.class.getSimpleName();
    private static final int ITEM_PAGE_SIZE = 10;
    private PullToRefreshListView listView;
    private View emptyView;
    /**
     * Read from the arguments; when false the pull gesture is disabled and no refresh starts on
     * creation.
     */
    private boolean refreshable = true;
    public ProgressBar progressBar;
    public EventAdapter2 adapter;
    private String emptyHint;
    int userId;
    PullRefreshHelper paginator;
    /**
     * Set while a reply request is pending; ReplyClickListener and ReplyCallback use it to allow
     * only one request at a time.
     */
    boolean loading = false;
    private Handler handler = new Handler();
    /**
     * Exclusive end of the part of events already requested; -1 until an id list has been loaded.
     */
    int offset = -1;
    List<Integer> events = new ArrayList<>();
    /**
     * Events for the ids up to offset that passed shouldShow, in id-list order;
     * EventLoaderCallbacks fills this list.
     */
    List<Event> orderedEvents = new ArrayList<>();
    private boolean showAll = true;
    /**
     * Start of the most recently requested page; 0 marks the first page.
     */
    private int previousOffset = -1;
    private MenuItem filterItem;
    public EventListHost mainActivity = null;
    private EmptyEventListener adapterListener = new EventListAdapterListener(this);

    public static EventListFragment newInstance(int user, int emptyResId) {
        return newInstance(user, emptyResId, true);
    }

    public static EventListFragment newInstance(int user, int emptyResId, boolean refreshable) {
        EventListFragment eventListFragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putInt("userId", user);
        args.putInt("emptyHint", emptyResId);
        args.putBoolean("refreshable", refreshable);
        eventListFragment.setArguments(args);
        return eventListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        this.userId = args.getInt("userId");
        // This needs the arguments from newInstance; emptyHint arrives as a string resource id and
        // is resolved to text once here.
        this.emptyHint = getResources().getString(args.getInt("emptyHint"));
        this.refreshable = args.getBoolean("refreshable");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.events_fragment, menu);
        filterItem = menu.findItem(R.id.filter_menu_item);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.filter_menu_item:
                // Each selection flips the filter, retitles the item and pushes the events in
                // orderedEvents that pass shouldShow to the adapter.
                showAll = !showAll;
                filterItem.setTitle(showAll ? R.string.filter_all : R.string.filter_participated);
                List<Event> visibleEvents = new ArrayList<>();
                for (Event event : this.orderedEvents) {
                    if (shouldShow(event)) {
                        visibleEvents.add(event);
                    }
                }
                this.adapter.setEvents(visibleEvents);
                ToastUtils.show(getActivity(), R.string.tip_filtered);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        this.adapter = new EventAdapter2(getActivity(), ViewMode.TYPE_PRIMARY);
        adapter.listener = adapterListener;
        this.listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        listView.setAdapter(this.adapter);
        // 8dp serves both as side padding and as the height of the transparent gap between rows.
        int padding = DensityUtils.dpToPx(getActivity(), 8.0f);
        ListView refreshableView = (ListView) this.listView.getRefreshableView();
        refreshableView.setPadding(padding, 0, padding, 0);
        refreshableView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        refreshableView.setDividerHeight(padding);
        refreshableView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        ImageView emptyImage = (ImageView) this.emptyView.findViewById(R.id.hero_icon);
        emptyImage.setImageResource(R.drawable.event_empty_logo);
        TextView emptyText = (TextView) this.emptyView.findViewById(android.R.id.empty);
        emptyText.setText(emptyHint);

        FrameLayout wrapper = new FrameLayout(getActivity());
        wrapper.addView(emptyView);
        listView.setEmptyView(wrapper);
        setEmptyVisible(this.refreshable);
        if (this.refreshable) {
            Drawable loadingDrawable = getResources().getDrawable(R.drawable.loading);
            this.listView.getLoadingLayoutProxy().setLoadingDrawable(loadingDrawable);
        } else {
            this.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
        }

        paginator = new PullRefreshHelper(this.listView, this.handler);
        paginator.loadOnRefresh = false;
        paginator.listener = this;
        listView.setOnLastItemVisibleListener(paginator);

        // In non-refreshable mode no refresh starts here, and the loader shows no rows until
        // onListLoaded moves offset past 0.
        getLoaderManager().initLoader(4104, null, new EventLoaderCallbacks(this));
        if (this.refreshable) paginator.startRefresh(true);
    }

    public final void setEmptyVisible(boolean emptyVisible) {
        emptyView.setVisibility(emptyVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Forgets the id list and both offsets, then clears the adapter, returning to the state before
     * the first onListLoaded.
     */
    public final void reset() {
        setEmptyVisible(false);
        events.clear();
        offset = -1;
        previousOffset = -1;
        adapter.setEvents(null);
    }

    boolean shouldShow(Event event) {
        // With the filter off every event shows; with it on, only events that are accessible and
        // whose isIn is false.
        return showAll || (event.isAccessible() && !event.isIn);
    }

    @Override
    public final void onPullDownRefresh() {
        if (mainActivity != null) {
            mainActivity.onRefreshRequested(this);
        } else {
            // Without a host nothing is fetched, and the pull indicator is completed at once.
            paginator.scheduleComplete(false);
        }
    }

    @Override
    public final void onLoadMore() {
        loadPage(nextPageIds());
    }

    @Override
    public final void onEndOfList() {
        ToastUtils.show(getActivity(), R.string.tip_pull_to_refresh);
    }

    @Override
    public final boolean canRefresh() {
        // More pages remain while the window's end is below the number of ids; with 25 ids, an
        // offset of 25 ends loading.
        return offset < events.size();
    }

    // Advances the window over the id list by one page and returns the ids of that page.
    private List<Integer> nextPageIds() {
        // With 25 ids and offset 0, successive calls return ids 0 to 10, 10 to 20 and 20 to 25;
        // the result is a subList view backed by events.
        int numIds = events.size();
        previousOffset = offset;
        offset = Math.min(previousOffset + ITEM_PAGE_SIZE, numIds);
        return events.subList(previousOffset, offset);
    }

    public final void onListLoaded(List<Integer> ids) {
        events = ids;
        // Setting offset to 0 first makes the next page start at 0, which loadPage treats as a
        // refresh.
        offset = 0;
        loadPage(nextPageIds());
    }

    private void loadPage(List<Integer> ids) {
        // Only the page that begins at index 0 replaces the adapter contents;
        // EventListLoadCallback appends later pages.
        boolean refreshing = previousOffset == 0;
        EventService.fetchEventsByIds(userId, ids, new EventListLoadCallback(this, refreshing));
    }

    public final void onLoadFailed(String error) {
        ToastUtils.show(getActivity(), error);
        paginator.scheduleComplete(false);
    }
}
