/*
 * Shows recommended events in a RecyclerView. Its header holds a looping poster banner with
 * indicator dots and shortcut buttons, and its footer reports the loading state. posters feed
 * BannerPagerAdapter, while BannerPageChangeListener, BannerTouchListener and AutoSlideTask share
 * handler, pendingPageReset and autoSlideTask to wrap and auto-advance the banner. loadData asks
 * PosterStore for posters and requestPosters asks EventService for event ids. Results arrive
 * through PosterUpdateCallback, PosterCacheLoaderCallback and RecommendedEventsCallback.
 * onCreateView must run before updateBanner, setFooterState or buildIndicators, because they use
 * the views it finds.
 */
package com.alnorex.weshare.ui.navigator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.api.PosterStore;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.Poster;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.EventAdapter;
import com.alnorex.weshare.ui.adapter.EventAdapterListener;
import com.alnorex.weshare.ui.event.HotEvents;
import com.alnorex.weshare.ui.event.NearbyEvents;
import com.alnorex.weshare.ui.event.SearchEvent;
import com.alnorex.weshare.util.DensityUtils;
import com.alnorex.weshare.util.DividerDecoration;
import com.alnorex.weshare.util.IntentFactory;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.widget.FixedDurationScroller;
import com.alnorex.weshare.widget.VolleyImageView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RecommendedEventsFragment extends Fragment implements View.OnClickListener, EventAdapterListener {
	/**
	 * The userId and email keys carry the source type and the source tag.
	 */
	public static RecommendedEventsFragment newInstance(int sourceType, String sourceTag) {
		RecommendedEventsFragment fragment = new RecommendedEventsFragment();
		Bundle arguments = new Bundle();
		arguments.putInt(ExtraKeys.userId, sourceType);
		arguments.putString(ExtraKeys.email, sourceTag);
		fragment.setArguments(arguments);
		return fragment;
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Analytics page tracking follows visibility, and showing the fragment again reloads
        // posters and events.
        if (hidden) {
            MobclickAgent.onPageEnd("RecommendedEvents_v2");
        } else {
            MobclickAgent.onPageStart("RecommendedEvents_v2");
            loadData();
        }
    }

	List<Poster> posters = new ArrayList<Poster>();
	List<Integer> posterIds = new ArrayList<Integer>();
    /**
     * Keyed by pager page index, not poster index; BannerPagerAdapter fills it.
     */
    SparseArray<View> bannerViews = new SparseArray<View>();
    PagerAdapter bannerAdapter = new BannerPagerAdapter(this);
    private OnPageChangeListener pageListener = new BannerPageChangeListener(this);
    private View.OnTouchListener touchListener = new BannerTouchListener(this);

    int sourceType;
	String keyword;
	EventAdapter listAdapter;

	// widgets
	private ProgressBar loadingBar;
	private TextView emptyText;
	private View bannerHeader;
	private View footerView;
	ViewPager bannerPager;
	private RadioGroup indicatorGroup;
	/**
	 * loading blocks overlapping event requests. toastPending makes completion show a toast only
	 * when the user started the refresh.
	 */
	boolean loading;
	boolean toastPending;

	Handler handler;
    /**
     * pendingPageReset is non-null while a wrap-around jump is scheduled, and autoSlideTask is
     * non-null while an auto slide is posted.
     */
    Runnable pendingPageReset;
    private Runnable autoSlideTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		Bundle args = getArguments();
		sourceType = args.getInt(ExtraKeys.userId);
		keyword = args.getString(ExtraKeys.email);
        // Handler() binds to the looper of the thread running onCreate, so the banner tasks run
        // there.
        handler = new Handler();
        pendingPageReset = null;
        autoSlideTask = null;
	}

    @Override
	public void onResume() {
		super.onResume();
        // Automatic sliding runs only while the fragment is resumed.
        startAutoSlide();
	}

	@Override
	public void onPause() {
		super.onPause();
        stopAutoSlide();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recommended_events, container, false);
		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));

		listAdapter = new EventAdapter(getActivity());
		bannerHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_banner, recyclerView, false);
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_loading, recyclerView, false);
		listAdapter.addHeaderView(-1, bannerHeader);
		listAdapter.addFooterView(-2, footerView);
		listAdapter.listener = this;
        recyclerView.setAdapter(listAdapter);

        View bannerFrame = bannerHeader;
        // The banner height is 0.46875 of the screen width; for example, a 1080 px wide screen
        // gives 506 px.
        int bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels * 0.46875);
        indicatorGroup = (RadioGroup) bannerFrame.findViewById(R.id.indicators);
        buildIndicators(posters.size());


        bannerPager = (ViewPager) bannerFrame.findViewById(R.id.views);
        bannerPager.getLayoutParams().height = bannerHeight;
        // Keeps up to 10 pages on each side instantiated, so their views stay in bannerViews for
        // in-place rebinding.
        bannerPager.setOffscreenPageLimit(10);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(pageListener);
        bannerPager.setOnTouchListener(touchListener);
		// With two or more posters, the banner starts on page 1, the first real poster, rather
		// than its mirror.
		bannerPager.setCurrentItem(posters.size() > 1 ? 1 : 0, false);

        // replace the pager's scroller with one that uses a fixed scroll duration
        try {
            // Swaps the ViewPager's private scroller for one that reuses its static interpolator
            // but takes 1500 ms per page change. If either field is missing, the error is printed
            // and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);

            FixedDurationScroller scroller = new FixedDurationScroller(getActivity(),
                    (Interpolator) sInterpolator.get(null));
            scroller.duration = 1500;
            mScroller.set(bannerPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

		View nearbyEvents = bannerFrame.findViewById(R.id.events_nearby_button);
		View hotEvents = bannerFrame.findViewById(R.id.events_hot_button);
		View searchEvent = bannerFrame.findViewById(R.id.search_events_button);
		nearbyEvents.setOnClickListener(this);
		hotEvents.setOnClickListener(this);
		searchEvent.setOnClickListener(this);

        View bottom = footerView;
        loadingBar = (ProgressBar) bottom.findViewById(R.id.loading);
        emptyText = (TextView) bottom.findViewById(R.id.loading_text);
        // The footer starts as a non-clickable loading row.
        setFooterState(R.string.events_loading, true, false);
        bottom.setOnClickListener(new LoadMoreClickListener(this));

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MobclickAgent.onPageStart("RecommendedEvents_v2");

        // Cached posters are shown at once; the loader with id 4104 and loadData may supply newer
        // ones later.
        posters = PosterStore.getPosters();
        updateBanner();

        getLoaderManager().initLoader(4104, null, new PosterCacheLoaderCallback(this));

		loadData();
	}

	void updateBanner() {
		// With zero or one poster there is nothing to slide to.
		if (posters.size() <= 1) {
			stopAutoSlide();
		}

		int oldCount = indicatorGroup.getChildCount();
		int count = posters.size();
		// If the poster count is unchanged, the cached views are rebound in place. Poster i goes
		// to page i + 1, the last poster also goes to page 0, and the first also goes to page
		// count + 1; for example, with 3 posters, page 0 gets poster 2 and page 4 gets poster 0.
		if (oldCount == count) {
			if (count == 1) {
				bindPoster(bannerViews.get(0), posters.get(0));
			} else {
				for (int i = 0; i < count; i++) {
					Poster poster = posters.get(i);
					bindPoster(bannerViews.get(i + 1), poster);
					if (i == 0) {
						poster = posters.get(count - 1);
                        bindPoster(bannerViews.get(i), poster);
                    } else if (i == count-1) {
                        poster = posters.get(0);
                        bindPoster(bannerViews.get(i+2), poster);
                    }
				}
			}
		} else {
			// A new count resets the adapter so that all pages are rebuilt, and then the dots are
			// rebuilt.
			bannerPager.setAdapter(bannerAdapter);
			buildIndicators(count);
		}

		if (posters.size() > 1) {
			startAutoSlide();
		}
	}

    void bindPoster(View slideView, final Poster poster) {
        // Pages that have not been instantiated have no cached view and are skipped.
        if (slideView == null) {
            return;
        }

        VolleyImageView image = (VolleyImageView) slideView.findViewById(R.id.image);
        image.setDefaultImageResId(R.drawable.image_loading);
        // Clearing the URL first drops the old image before the new one loads.
        image.setImageUrl(null); // clear any showing image
        image.setImageUrl(poster.imageUrl);
        slideView.findViewById(R.id.cover).setOnClickListener(new PosterClickListener(this, poster));

        TextView title = (TextView) slideView.findViewById(R.id.title);
        String posterTitle = poster.getTitle();
        // An empty title hides the caption.
        if (TextUtils.isEmpty(posterTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(posterTitle);
        }
    }

	void checkIndicator(int position) {
		// An out-of-range index gives a null child, so no dot is checked.
		View view = indicatorGroup.getChildAt(position);
		if (view != null) {
			RadioButton indicator = (RadioButton) view;
			indicator.setChecked(true);
		}
	}

	private void buildIndicators(int count) {
        indicatorGroup.removeAllViews();
        for (int i = 0; i < count; i += 1) {
            // create new indicator
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setBackgroundResource(R.drawable.background_banner_indicator);
            radioButton.setButtonDrawable(new ColorDrawable(0));
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DensityUtils.dpToPx(getActivity(), 8), DensityUtils.dpToPx(getActivity(), 8));
            // Before the pager exists, the first dot is checked; after that, the dot whose index
            // equals the pager's current item is checked.
            if ((bannerPager == null && i == 0) || (bannerPager != null && i == bannerPager.getCurrentItem())) {
                radioButton.setChecked(true);
            }
            if (i > 0) {
                params.leftMargin = DensityUtils.dpToPx(getActivity(), 10);
            }
            indicatorGroup.addView(radioButton, params);
        }

        indicatorGroup.invalidate();
        // Zero or one dot is hidden.
        indicatorGroup.setVisibility(count <= 1 ? View.GONE : View.VISIBLE);
    }


    final void startAutoSlide() {
        // At most one auto-slide task is posted, and it first fires 2500 ms later.
        if (autoSlideTask == null) {
            autoSlideTask = new AutoSlideTask(this);
            handler.postDelayed(autoSlideTask, 2500L);
        }
    }

    final void stopAutoSlide() {
        if (autoSlideTask != null) {
            // Removing and nulling the task lets the next startAutoSlide post a fresh one.
            handler.removeCallbacks(autoSlideTask);
            autoSlideTask = null;
        }
    }

	@Override
	public void onUserClicked(User user) {
		getActivity().startActivity(IntentFactory.buildUserIntentForUser(getActivity(), sourceType, user));
	}

	@Override
	public void onEventClicked(Event event) {
		getActivity().startActivity(IntentFactory.buildEventIntentForEvent(getActivity(), sourceType, event));
	}

	@Override
	public void onAddClicked() {
        // A user-started refresh shows a toast when it starts and another when it finishes.
        requestPosters(true);
	}

	final void setFooterState(int errorText, boolean showProgress, boolean clickable) {
		emptyText.setText(errorText);
		loadingBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
		footerView.setClickable(clickable);
	}

	@Override
	public void onClick(View v) {
		// Unknown view ids leave activity null, so nothing is started.
		Class<? extends Activity> activity = null;
		switch (v.getId()) {
		case R.id.events_hot_button:
			activity = HotEvents.class;
			break;
		case R.id.events_nearby_button:
			activity = NearbyEvents.class;
			break;
		case R.id.search_events_button:
			activity = SearchEvent.class;
			break;
		}

		if (activity != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), activity);
			intent.putExtra(ExtraKeys.userId, sourceType);
			startActivity(intent);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The title is set only when the menu is empty.
		if (menu.size() == 0) {
			((BaseActivity) getActivity()).setTitle(R.string.title_recommended);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void loadData() {
        // The poster and event requests run in parallel; requestPosters fetches filtered event
        // ids.
        PosterStore.fetchPosters(new PosterUpdateCallback(this));
		requestPosters(false);
	}

    void requestPosters(boolean toast) {
        // Calls made while a request is in flight are dropped; onEventsLoaded or onError clears
        // the flag.
        if (loading == false) {
            loading = true;
            if (toast) {
                toastPending = true;
                ToastUtils.show(getActivity(), R.string.loading);
            }
            // The loading footer is shown only when no events are listed, so existing rows keep
            // their footer text.
            if (listAdapter.getEvents().isEmpty()) {
                setFooterState(R.string.events_loading, true, false);
            }

            RecommendedEventsCallback callback = new RecommendedEventsCallback(this);
            EventService.fetchFilteredEventIds(sourceType, 2, (Map) null, callback);
        }
    }

	void onEventsLoaded() {
		// After any successful load, the footer shows the no-more-events text without a spinner.
		setFooterState(R.string.no_more_events, false, false);
		if (toastPending) {
			ToastUtils.show(getActivity(), R.string.refresh_done);
		}
		toastPending = false;
		loading = false;
	}

	public void onError(String error) {
		ToastUtils.show(getActivity(), error);
		// The footer becomes a clickable retry only when no events are shown.
		if (listAdapter.getEvents().size() == 0) {
			setFooterState(R.string.load_more_error, false, true);
		}
		toastPending = false;
		loading = false;
	}
}
