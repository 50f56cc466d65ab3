/*
 * Stands for StaggeredGridView of an unserved fork of the AOSP StaggeredGridView: a vertically
 * scrolling grid of columnCount columns, each item placed in the shortest column at the width of a
 * column and its own measured height. It keeps the views of the items from the first visible one to
 * the last, reports scrolling to an OnScrollListener and asks an OnLoadMoreListener for more when a
 * scroll shows the last item.
 */
package android.support.v4.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StaggeredGridView extends ViewGroup {

	public interface OnScrollListener {
		void onScrollStateChanged(ViewGroup view, int scrollState);

		void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private ListAdapter adapter;
	private final DataSetObserver observer = new GridDataObserver();
	private int columnCount = 2;
	private float velocityScale = 1f;
	private OnScrollListener scrollListener;
	private OnLoadMoreListener loadMoreListener;
	private View emptyView;

	private int itemCount;
	private boolean dataChanged;
	private boolean alignRequested;
	/** Whether the last scroll showed the last item; a scroll that comes to it asks for more. */
	private boolean endShown;
	/** Item tops in content coordinates, by position: column, top and height of each placed item. */
	private final List<int[]> records = new ArrayList<>();
	private int[] columnBottoms = new int[columnCount];
	/** How far the content is scrolled up. */
	private int offset;
	private int firstPosition;
	private SparseArray<View> attached = new SparseArray<>();
	private final SparseArray<View> measured = new SparseArray<>();
	private final SparseArray<ArrayList<View>> scrap = new SparseArray<>();
	private final Map<View, Integer> viewTypes = new HashMap<>();
	private final Set<View> detachedChildren = new HashSet<>();

	private final OverScroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private float downY;
	private float lastY;
	private int lastFlingY;
	private boolean dragging;
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
		scroller = new OverScroller(context);
	}

	/**
	 * This stub accepts any count, unlike the AOSP grid, which throws IllegalArgumentException for
	 * a count below one other than its automatic column setting.
	 */
	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
		resetLayout();
	}

	public void setVelocityScale(float velocityScale) {
		this.velocityScale = velocityScale;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrap.clear();
		offset = 0;
		onDataChanged();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		updateEmptyView();
	}

	public int getFirstPosition() {
		return firstPosition;
	}

	public int getItemCount() {
		return itemCount;
	}

	/** The lowest bottom edge of the shown items, in this view's coordinates. */
	public int getMaxItemBottom() {
		int bottom = 0;
		for (int i = 0; i < getChildCount(); i++) {
			bottom = Math.max(bottom, getChildAt(i).getBottom());
		}
		return bottom;
	}

	/** Restacks the columns from the first item at the next layout, if the grid is then at its top. */
	public void requestAlign() {
		alignRequested = true;
	}

	public void setSelectionToTop() {
		scroller.abortAnimation();
		offset = 0;
		populate();
	}

	public void invokeOnItemScrollListener() {
		if (scrollListener != null) {
			scrollListener.onScroll(this, firstPosition, getChildCount(), itemCount);
		}
	}

	final void onDataChanged() {
		itemCount = adapter == null ? 0 : adapter.getCount();
		dataChanged = true;
		endShown = false;
		resetLayout();
		updateEmptyView();
	}

	private void updateEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
		}
	}

	private void resetLayout() {
		records.clear();
		columnBottoms = new int[columnCount];
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			records.clear();
			columnBottoms = new int[columnCount];
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		populate();
	}

	private int columnWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / columnCount;
	}

	private int visibleHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	/** The record of a position, placing the items before it first. */
	private int[] record(int position) {
		while (records.size() <= position) {
			int p = records.size();
			View view = obtainView(p);
			view.measure(MeasureSpec.makeMeasureSpec(columnWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			measured.put(p, view);
			int column = 0;
			for (int c = 1; c < columnCount; c++) {
				if (columnBottoms[c] < columnBottoms[column]) {
					column = c;
				}
			}
			records.add(new int[]{column, columnBottoms[column], view.getMeasuredHeight()});
			columnBottoms[column] += view.getMeasuredHeight();
		}
		return records.get(position);
	}

	/** The view of a position: its shown view if the data did not change, else a bound view. */
	private View obtainView(int position) {
		View view = measured.get(position);
		if (view != null) {
			measured.remove(position);
			return view;
		}
		view = attached.get(position);
		attached.remove(position);
		if (view == null || dataChanged) {
			ArrayList<View> views = scrap.get(adapter.getItemViewType(position));
			View convertView = view != null ? view
					: views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
			view = adapter.getView(position, convertView, this);
			if (convertView != null && convertView != view) {
				recycle(convertView);
			}
			viewTypes.put(view, adapter.getItemViewType(position));
		}
		return view;
	}

	/** Puts a view aside for reuse, detaching it for good if it was a child. */
	private void recycle(View view) {
		if (detachedChildren.remove(view)) {
			removeDetachedView(view, false);
		}
		Integer type = viewTypes.get(view);
		int key = type == null ? 0 : type;
		ArrayList<View> views = scrap.get(key);
		if (views == null) {
			views = new ArrayList<>();
			scrap.put(key, views);
		}
		views.add(view);
	}

	/** Lays out the items from the first visible one to the last at the current offset. */
	private void populate() {
		if (getWidth() == 0) {
			return;
		}
		if (alignRequested && firstPosition == 0) {
			records.clear();
			columnBottoms = new int[columnCount];
		}
		alignRequested = false;
		for (int i = 0; i < getChildCount(); i++) {
			detachedChildren.add(getChildAt(i));
		}
		detachAllViewsFromParent();

		int height = visibleHeight();
		int first = -1;
		int last = -1;
		for (int pass = 0; pass < 2; pass++) {
			first = -1;
			last = -1;
			boolean allPlaced = true;
			for (int p = 0; p < itemCount; p++) {
				int[] r = record(p);
				if (r[1] >= offset + height) {
					allPlaced = false;
					break;
				}
				if (first < 0 && r[1] + r[2] > offset) {
					first = p;
				}
				if (first >= 0) {
					last = p;
				}
			}
			int bottom = 0;
			for (int b : columnBottoms) {
				bottom = Math.max(bottom, b);
			}
			if (!allPlaced || offset <= Math.max(0, bottom - height)) {
				break;
			}
			// Scrolled past the end: come back so the lowest item ends at the bottom edge.
			offset = Math.max(0, bottom - height);
		}

		SparseArray<View> shown = new SparseArray<>();
		int columnWidth = columnWidth();
		for (int p = first; p >= 0 && p <= last; p++) {
			int[] r = record(p);
			View view = obtainView(p);
			LayoutParams lp = view.getLayoutParams();
			if (lp == null) {
				lp = generateDefaultLayoutParams();
			}
			if (detachedChildren.remove(view)) {
				attachViewToParent(view, -1, lp);
			} else {
				addViewInLayout(view, -1, lp, true);
			}
			view.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(r[2], MeasureSpec.EXACTLY));
			// Every item takes exactly one column here; the AOSP grid also lets an item's layout
			// params span several columns.
			int left = getPaddingLeft() + r[0] * columnWidth;
			int top = getPaddingTop() + r[1] - offset;
			view.layout(left, top, left + columnWidth, top + r[2]);
			shown.put(p, view);
		}
		for (int i = 0; i < measured.size(); i++) {
			recycle(measured.valueAt(i));
		}
		measured.clear();
		for (View view : new ArrayList<>(detachedChildren)) {
			recycle(view);
		}
		attached = shown;
		dataChanged = false;
		firstPosition = Math.max(first, 0);
		invalidate();
	}

	/** Scrolls the content up by dy (down if negative); what cannot be scrolled goes to overScrollBy. */
	private boolean trackScroll(int dy, boolean isTouchEvent) {
		int before = offset;
		offset = Math.max(0, offset + dy);
		populate();
		int consumed = offset - before;
		invokeOnItemScrollListener();
		boolean endShown = itemCount > 0 && firstPosition + getChildCount() >= itemCount;
		if (dy > 0 && endShown && !this.endShown && loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
		this.endShown = endShown;
		if (consumed != dy) {
			// The leftover goes to View.overScrollBy, whose default onOverScrolled does nothing,
			// so this stub shows no edge glow at either end, unlike the AOSP grid, which draws
			// edge effects there.
			overScrollBy(0, dy - consumed, 0, offset, 0, offset, 0, 0, isTouchEvent);
			return false;
		}
		return true;
	}

	private void setScrollState(int state) {
		if (state != scrollState) {
			scrollState = state;
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(this, state);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = ev.getY();
				dragging = !scroller.isFinished();
				scroller.abortAnimation();
				if (dragging) {
					setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getY() - downY) > touchSlop) {
					dragging = true;
					lastY = ev.getY();
					setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = ev.getY();
				scroller.abortAnimation();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
					dragging = true;
					setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
				}
				if (dragging) {
					trackScroll((int) (lastY - ev.getY()), true);
					lastY = ev.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				float velocity = velocityTracker.getYVelocity() * velocityScale;
				if (dragging && Math.abs(velocity) > minFlingVelocity) {
					lastFlingY = 0;
					scroller.fling(0, 0, 0, (int) -velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
					setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
					postInvalidateOnAnimation();
				} else {
					setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
				}
				dragging = false;
				velocityTracker.recycle();
				velocityTracker = null;
				break;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
				velocityTracker.recycle();
				velocityTracker = null;
				break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			boolean moved = trackScroll(y - lastFlingY, false);
			lastFlingY = y;
			if (moved) {
				postInvalidateOnAnimation();
			} else {
				scroller.abortAnimation();
				setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			}
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
	}

	private final class GridDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			onDataChanged();
		}

		@Override
		public void onInvalidated() {
			onDataChanged();
		}
	}
}
