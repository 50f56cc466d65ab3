/*
 * setViewPager builds one tab for each adapter page inside a single LinearLayout that this
 * HorizontalScrollView scrolls, and registers a TabPageChangeListener on the pager. The tabs list
 * and tabsContainer's children stay in the same order, so an index means the same tab in both.
 * onDraw places the indicator from currentPosition and currentPositionOffset, which in this class
 * only state restore sets. The prompt image and expansion may be set before or after setViewPager:
 * setters update existing tabs and new tabs read the stored values. Title colours change only when
 * refreshTabs runs, through a() or selectTab.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnorex.weshare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one for each page of a ViewPager, with an indicator under the current page that
 * follows the swipe. Each tab can show a prompt dot.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	final LinearLayout tabsContainer;
	/**
	 * One holder for each tab, in page order; the prompt-dot methods index it by page.
	 */
	private final List<TabViewHolder> tabs = new ArrayList<TabViewHolder>();
	private final TabPageChangeListener pageListener = new TabPageChangeListener(this);
	ViewPager pager;
	ViewPager.OnPageChangeListener delegatePageListener;

	int currentPosition;
	/**
	 * Read by onDraw as a fraction from 0 to 1 of the way toward the next tab.
	 */
	float currentPositionOffset;
	private int selectedPosition;
	/**
	 * Last scroll position applied, so scrollToChild skips repeat scrollTo calls.
	 */
	private int lastScrollX;

	private boolean shouldExpand;
	private int promptResId;
	private int indicatorColor = 0xFF999999;
	private int textColor = 0xFF666666;
	private int selectedTextColor = 0xFF333333;
	private final int indicatorHeight;
	private final int scrollOffset;
	private final int tabPadding;
	private final Paint indicatorPaint = new Paint();

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets the container stretch to the strip's full width, which expanded tabs need in order
		// to share it.
		setFillViewport(true);
		// ViewGroups skip onDraw by default, and the indicator is drawn there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Sizes are in dp; at density 2 the indicator is 6 px tall, the scroll offset 104 px and
		// the padding 32 px.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
	}

	/**
	 * Takes the app's tab colours for the indicator and the titles.
	 */
	public void a() {
		indicatorColor = getResources().getColor(R.color.tab_strip_indicator);
		textColor = getResources().getColor(R.color.tab_strip_text);
		selectedTextColor = getResources().getColor(R.color.tab_strip_text_selected);
		// refreshTabs recolours the titles now, and invalidate redraws the indicator in the new
		// colour.
		refreshTabs();
		invalidate();
	}

	/**
	 * Shows or hides the prompt dot of one tab.
	 */
	public void a(int position, boolean visible) {
		// position must be a built tab; before setViewPager the list is empty and get throws.
		tabs.get(position).icon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTabPrompt(int resId) {
		promptResId = resId;
		for (TabViewHolder tab : tabs) {
			// Existing tabs take the new image; tabs built later read promptResId.
			tab.icon.setImageResource(resId);
		}
	}

	/**
	 * Expanded tabs share the strip's width equally.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		for (TabViewHolder tab : tabs) {
			// Existing tabs swap their layout params so a change applies at once.
			tab.container.setLayoutParams(tabLayoutParams());
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	/**
	 * Builds one tab for each page of the pager's adapter, titled with the page title.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);
		// Earlier tabs are dropped so a second call rebuilds from the current adapter.
		tabsContainer.removeAllViews();
		tabs.clear();
		for (int i = 0, count = pager.getAdapter().getCount(); i < count; i++) {
			TabViewHolder tab = new TabViewHolder(this);
			FrameLayout container = new FrameLayout(getContext());
			TextView title = new TextView(getContext());
			title.setText(pager.getAdapter().getPageTitle(i));
			title.setGravity(Gravity.CENTER);
			title.setPadding(tabPadding, 0, tabPadding, 0);
			container.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			tab.icon = new ImageView(getContext());
			if (promptResId != 0) {
				tab.icon.setImageResource(promptResId);
			}
			// The dot starts hidden; a(position, true) shows it.
			tab.icon.setVisibility(View.GONE);
			container.addView(tab.icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			container.setOnClickListener(new TabClickListener(this, i));
			tab.container = container;
			tabs.add(tab);
			tabsContainer.addView(container, tabLayoutParams());
		}
		// Marks the pager's current page, though titles are recoloured only when refreshTabs next
		// runs.
		selectedPosition = pager.getCurrentItem();
		getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
	}

	private LinearLayout.LayoutParams tabLayoutParams() {
		// Zero width with weight 1 splits the row equally; otherwise each tab is as wide as its
		// title plus padding.
		return shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	final void selectTab(int position) {
		selectedPosition = position;
		refreshTabs();
	}

	final void refreshTabs() {
		for (int i = 0; i < tabs.size(); i++) {
			// The title is child 0 because setViewPager adds it before the icon.
			TextView title = (TextView) ((FrameLayout) tabs.get(i).container).getChildAt(0);
			title.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
		}
	}

	/**
	 * Scrolls so the tab sits one scroll offset in from the left edge.
	 */
	final void scrollToChild(int position, int offset) {
		if (tabs.isEmpty()) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Tab 0 with no offset scrolls to 0; any other case backs off scrollOffset, so a tab at
		// left 300 with offset 20 and offset 104 scrolls to 216.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	/**
	 * The indicator slides from the current tab towards the next as the page offset grows.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// In the layout editor or with no tabs there is nothing to point at.
		if (isInEditMode() || tabs.isEmpty()) {
			return;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// At offset 0.25 from a tab spanning 0 to 100 toward one spanning 100 to 180, left becomes
		// 25 and right 120; the last tab has no next and stays put.
		if (currentPositionOffset > 0f && currentPosition < tabs.size() - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		indicatorPaint.setColor(indicatorColor);
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		TabStripSavedState savedState = new TabStripSavedState(super.onSaveInstanceState());
		// Only the position is saved; the offset and the highlighted title are not.
		savedState.currentPosition = currentPosition;
		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast expects the state that onSaveInstanceState above produced.
		TabStripSavedState savedState = (TabStripSavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.currentPosition;
		requestLayout();
	}
}
