package com.alnorex.weshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自动加载更多的pull view
 * 组合了ListView
 */
public class PullToRefreshListView extends com.b.a.a.e {

  /** 显示加载的view. */
  private com.b.a.a.a.f headerLayout;
  private com.b.a.a.a.f footerLayout;
  FrameLayout footerContainer;
  private boolean headerLoadingEnabled;
  private com.b.a.a.m lastItemListener;

  /**
   * Below GINGERBREAD the RefreshableListView variant is used. Either way the list gets the id
   * android.R.id.list.
   */
  @Override
  protected final View a(Context context, AttributeSet attrs) {
    final ListView lv;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      lv = new OverScrollListView(this, context, attrs);
    } else {
      lv = new RefreshableListView(this, context, attrs);
    }
    lv.setId(android.R.id.list);
    return lv;
  }

  /**
   * This is set when the last item is fully shown during a scroll, cleared when a new scroll state
   * begins, and checked once scrolling goes idle.
   */
  private boolean scrolledToEnd = false;

  public PullToRefreshListView(Context context) {
    super(context);
  }

  public PullToRefreshListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PullToRefreshListView(Context context, com.b.a.a.l mode) {
    super(context, mode);
  }

  public PullToRefreshListView(Context context, com.b.a.a.l mode, int style) {
    super(context, mode, style);
  }

  /**
   * 设置加载更多的监听
   *
   * @param listener the listeners to be attached.
   */
  @Override
  public void setOnLastItemVisibleListener(com.b.a.a.m listener) {
    lastItemListener = listener;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    // The end counts as reached within one item of the last. With 20 items, first 15 and 4
    // visible: 19 >= 19. The last child must also end inside the list height.
    boolean loadMore = totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount - 1;
    if (loadMore) {
      View lastChild = view.getChildAt(view.getChildCount()-1);
      loadMore = lastChild.getBottom() <= view.getHeight();
      if (loadMore) {
        scrolledToEnd = true;
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    super.onScrollStateChanged(view, scrollState);
    // The listener fires only when scrolling comes to rest at the end. Any non-idle state clears
    // the flag first.
    if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      if(scrolledToEnd && lastItemListener != null) {
        lastItemListener.a();
      }
    } else {
      scrolledToEnd = false;
    }
  }

  @Override
  protected final boolean d() {
    if (h()) {
      if (getHeaderSize() > 0) {
        return false;
      }
    }

    final ListView listView = (ListView) getRefreshableView();

    // An empty list counts as ready. Otherwise the first or second position must lead, with the
    // first child's top at or below the list top.
    if (listView.getChildCount() > 0) {
      final int firstVisiblePosition = listView.getFirstVisiblePosition();

      if (firstVisiblePosition <= 1) {
        final View firstVisibleChild = listView.getChildAt(0);
        if (firstVisibleChild != null) {
          return firstVisibleChild.getTop() >= listView.getTop();
        }
      }
    } else {
      return true;
    }

    return false;
  }

  @Override
  protected final boolean e() {

    // While h() holds this is always false. Otherwise the base check is used only when the adapter
    // has items.
    if (h()) {
      return false;
    }

    ListAdapter adapter = ((ListView) getRefreshableView()).getAdapter();

    if (null != adapter && !adapter.isEmpty()) {
      return super.e();
    }

    return false;
  }

  @Override
  public final int getPullToRefreshScrollDirection$2ae02adb() {
    return com.b.a.a.r.a;
  }

  @Override
  protected final void a(boolean doScroll) {
    ListAdapter adapter = ((ListView) getRefreshableView()).getAdapter();

    // The base behaviour alone is used when in-list loading views are off, not shown while
    // refreshing, or the list has no items.
    if (!headerLoadingEnabled || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
      super.a(doScroll);
      return;
    }

    // The base is called with false so it does no scrolling. Any scroll is done below.
    super.a(false);

    final com.b.a.a.a.f origLoadingView;
    final com.b.a.a.a.f listViewLoadingView;
    final com.b.a.a.a.f oppositeListViewLoadingView;
    final int selection;
    final int scrollToY;

    switch (getCurrentMode()) {
      // MANUAL_REFRESH_ONLY is handled like PULL_FROM_END, using the footer and the last item.
      case MANUAL_REFRESH_ONLY:
      case PULL_FROM_END:
        origLoadingView = getFooterLayout();
        listViewLoadingView = footerLayout;
        oppositeListViewLoadingView = headerLayout;
        selection = ((ListView) getRefreshableView()).getCount() - 1;
        scrollToY = getScrollY() - getFooterSize();
        break;
      case PULL_FROM_START:
      default:
        origLoadingView = getHeaderLayout();
        listViewLoadingView = headerLayout;
        oppositeListViewLoadingView = footerLayout;
        selection = 0;
        scrollToY = getScrollY() + getHeaderSize();
        break;
    }

    origLoadingView.i();
    origLoadingView.e();

    // Hide the opposite ListView Loading View and show this one
    oppositeListViewLoadingView.setVisibility(View.GONE);
    listViewLoadingView.setVisibility(View.VISIBLE);
    listViewLoadingView.g();

    if (doScroll) {
      d = false;

      setHeaderScroll(scrollToY);

      // Make sure the ListView is scrolled to show the loading
      // header/footer
      ((ListView) getRefreshableView()).setSelection(selection);

      j();
    }
  }

  @Override
  protected final void c() {
    if (!headerLoadingEnabled) {
      super.c();
      return;
    }

    final com.b.a.a.a.f originalLoadingLayout;
    final com.b.a.a.a.f listViewLoadingLayout;
    final int scrollToHeight;
    final int selection;
    final boolean scrollLvToEdge;

    switch (getCurrentMode()) {
      case MANUAL_REFRESH_ONLY:
      case PULL_FROM_END:
        originalLoadingLayout = getFooterLayout();
        listViewLoadingLayout = footerLayout;
        scrollToHeight = getFooterSize();
        selection = ((ListView) getRefreshableView()).getCount() - 1;
        // "Near the edge" means the last visible position is within one of the last index. The
        // start case below checks the first visible position against 0.
        scrollLvToEdge = Math.abs(((ListView) getRefreshableView())
            .getLastVisiblePosition() - selection) <= 1;
        break;
      case PULL_FROM_START:
      default:
        originalLoadingLayout = getHeaderLayout();
        listViewLoadingLayout = headerLayout;
        scrollToHeight = -getHeaderSize();
        selection = 0;
        scrollLvToEdge = Math.abs(((ListView) getRefreshableView())
            .getFirstVisiblePosition() - selection) <= 1;
        break;
    }

    // Only act if the ListView's own loading layout is showing
    if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

      originalLoadingLayout.j();

      // Hide the ListView Header/Footer
      listViewLoadingLayout.setVisibility(View.GONE);

      // Scroll back to the edge only if the list is near it and not
      // manually refreshing
      if (scrollLvToEdge && getState() != com.b.a.a.t.MANUAL_REFRESHING) {
        ((ListView) getRefreshableView()).setSelection(selection);
        setHeaderScroll(scrollToHeight);
      }
    }

    // Finally call the super implementation
    super.c();
  }

  @Override
  protected final com.b.a.a.b_2 a(boolean flipTextDirection, boolean forBoth) {
    com.b.a.a.b_2 orig = super.a(flipTextDirection, forBoth);

    if (headerLoadingEnabled) {
      com.b.a.a.l mode = getMode();

      if (flipTextDirection && mode.c()) {
        orig.a(headerLayout);
      }
      if (forBoth && mode.d()) {
        orig.a(footerLayout);
      }
    }

    return orig;
  }

  @Override
  protected final void a(TypedArray attrs) {
    super.a(attrs);

    // Attribute 15 defaults to true. Both in-list loading layouts start hidden. The header frame
    // is added as a non-selectable list header.
    headerLoadingEnabled = attrs.getBoolean(15, true);

    if (headerLoadingEnabled) {
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

      final FrameLayout frame = new FrameLayout(getContext());

      headerLayout = this.a(getContext(), com.b.a.a.l.PULL_FROM_START, attrs);
      headerLayout.setVisibility(View.GONE);
      frame.addView(headerLayout, lp);
      ((ListView) getRefreshableView()).addHeaderView(frame, null, false);

      footerContainer = new FrameLayout(getContext());
      footerLayout = this.a(getContext(), com.b.a.a.l.PULL_FROM_END, attrs);
      footerLayout.setVisibility(View.GONE);
      footerContainer.addView(footerLayout, lp);

      // Scrolling while refreshing is switched on unless attribute 14 is set in the layout.
      if (!attrs.hasValue(14)) {
        setScrollingWhileRefreshingEnabled(true);
      }
    }
  }

}
