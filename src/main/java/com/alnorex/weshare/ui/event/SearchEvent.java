/*
 * Search screen whose results list is an EventListFragment held through a weak reference.
 * startSearch and clearSearch set the keyword and then reload or reset the list. Refresh requests
 * arrive at onRefreshRequested, which passes the intent's id and the current keyword to
 * EventService.createEventWithType with a SearchEventCallback.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.common.EventListFragment;
import com.alnorex.weshare.ui.common.EventListHost;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class SearchEvent extends BaseActivity implements EventListHost {

    public static final String TAG = com.alnorex.weshare.ui.event.SearchEvent.class
            .getSimpleName();

    EditText searchBox;
    /**
     * It starts empty and clearSearch sets it back to empty, so a refresh before any search sends
     * an empty keyword.
     */
    String keyword = "";
    private int eventId;
    /**
     * Set in both branches of onCreate, but get() can still return null once the fragment is
     * collected.
     */
    private WeakReference<EventListFragment> fragmentRef;

    /**
     * Empties the keyword and calls reset on the list; the list is left alone when the fragment is
     * gone.
     */
    static void clearSearch(SearchEvent event) {
        event.keyword = "";
        EventListFragment fragment = event.onContentSet();
        if (fragment != null) {
            fragment.reset();
        }
    }

    // Clears the current results and refreshes the list for the new keyword.
    static void startSearch(SearchEvent event, String keyword) {
        event.keyword = keyword;
        EventListFragment fragment = event.onContentSet();
        if (fragment != null) {
            // The empty view is hidden and the progress bar shown before the old results are
            // cleared, so the screen shows loading rather than the no-results text.
            fragment.setEmptyVisible(false);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.adapter.setEvents(null);
            // The keyword is stored first because onRefreshRequested reads the field rather than
            // taking it as an argument.
            fragment.onPullDownRefresh();
        }
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_event);
        eventId = getIntent().getIntExtra(ExtraKeys.userId, -1);

        searchBox = (EditText) findViewById(R.id.searchInput);
        searchBox.addTextChangedListener(new SearchEventTextWatcher(this));
        searchBox.setOnEditorActionListener(new SearchEventEditorActionListener(this));

        if (savedInstanceState == null) {
            EventListFragment fragment;
            fragment = EventListFragment
                    .newInstance(eventId, R.string.no_search_result, false);
            fragment.mainActivity = this;
            fragmentRef = new WeakReference<>(fragment);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                    .commit();
        } else {
            // The list was restored with the activity: it reports to this one.
            EventListFragment fragment = (EventListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            fragment.mainActivity = this;
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public final void onRefreshRequested(final EventListFragment caller) {
        ApiCallback callback = new SearchEventCallback(this);
        EventService.createEventWithType(eventId, keyword, false, callback);
    }

    /**
     * Returns the fragment held in fragmentRef, or null when none is set or it was collected.
     */
    final EventListFragment onContentSet() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

}
