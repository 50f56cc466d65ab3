/*
 * Puts a ListView under the pull-to-refresh base class and can move the refresh indicator into the
 * list itself. The list is built in createRefreshableView. handleStyledAttributes reads
 * ptrListViewExtrasEnabled, and when it is on, builds hidden header and footer loading layouts for
 * the list. onRefreshing then shows the one that matches the current mode in place of the base
 * class's layout, and onReset hides it again before the base reset runs. createLoadingLayoutProxy
 * adds these layouts to the base proxy, so label and icon changes made through the proxy reach
 * them too.
 */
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
public class PullToRefreshListView extends com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase<ListView> {

  /** 显示加载的view. */
  private com.handmark.pulltorefresh.library.internal.LoadingLayout headerLayout;
  /**
   * Footer twin of headerLayout, held inside footerContainer; it is null when the list extras are
   * disabled.
   */
  private com.handmark.pulltorefresh.library.internal.LoadingLayout footerLayout;
  FrameLayout footerContainer;
  /**
   * Set only in handleStyledAttributes; while false, onRefreshing, onReset and
   * createLoadingLayoutProxy fall back to plain base behaviour.
   */
  private boolean headerLoadingEnabled;

  @Override
  protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
    final ListView lv;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      // On GINGERBREAD and later, the list is the over-scroll variant; older versions get the
      // plain refreshable list.
      lv = new OverScrollListView(this, context, attrs);
    } else {
      lv = new RefreshableListView(this, context, attrs);
    }
    // The list gets the platform list id, so code that looks the list up by android.R.id.list
    // finds it.
    lv.setId(android.R.id.list);
    return lv;
  }

  public PullToRefreshListView(Context context) {
    super(context);
  }

  public PullToRefreshListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PullToRefreshListView(Context context, Mode mode) {
    super(context, mode);
  }

  public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
    super(context, mode, style);
  }

  @Override
  protected final boolean isReadyForPullStart() {
    // While refreshing with a non-zero header size, a new pull from the start is refused.
    if (isRefreshing()) {
      if (getHeaderSize() > 0) {
        return false;
      }
    }

    final ListView listView = (ListView) getRefreshableView();

    // An empty list is always ready. Otherwise the list must show position 0 or 1 at its top, with
    // that first child not scrolled above the list's top edge.
    if (listView.getChildCount() > 0) {
      final int firstVisiblePosition = listView.getFirstVisiblePosition();

      // Position 1 is accepted as well as 0, since the extras header frame added in
      // handleStyledAttributes sits at position 0.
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
  protected final boolean isReadyForPullEnd() {

    // While refreshing this is always false. Otherwise the base check is used only when the adapter
    // has items.
    if (isRefreshing()) {
      return false;
    }

    ListAdapter adapter = ((ListView) getRefreshableView()).getAdapter();

    // A null or empty adapter means there is nothing to pull past, so the result is false.
    if (null != adapter && !adapter.isEmpty()) {
      return super.isReadyForPullEnd();
    }

    return false;
  }

  @Override
  public final Orientation getPullToRefreshScrollDirection() {
    return Orientation.VERTICAL;
  }

  @Override
  protected final void onRefreshing(boolean doScroll) {
    ListAdapter adapter = ((ListView) getRefreshableView()).getAdapter();

    // The base class handles the refresh alone when the extras are off, when the view is not shown
    // while refreshing, or when the list has no items to scroll against.
    if (!headerLoadingEnabled || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
      super.onRefreshing(doScroll);
      return;
    }

    // The base runs with doScroll false, so it does not animate its own layout; the scroll is done
    // below with the in-list layout.
    super.onRefreshing(false);

    final com.handmark.pulltorefresh.library.internal.LoadingLayout origLoadingView;
    final com.handmark.pulltorefresh.library.internal.LoadingLayout listViewLoadingView;
    final com.handmark.pulltorefresh.library.internal.LoadingLayout oppositeListViewLoadingView;
    final int selection;
    final int scrollToY;

    switch (getCurrentMode()) {
      // MANUAL_REFRESH_ONLY is grouped with PULL_FROM_END, so a manual refresh shows the footer
      // and scrolls to the last item.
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
        // Example: with scrollY 0 and a header size of 120, scrollToY is 120. The container is
        // shifted by the header's height before the list jumps to its own header.
        scrollToY = getScrollY() + getHeaderSize();
        break;
    }

    // The base class's layout is reset and its views hidden, so only the in-list layout shows the
    // refresh.
    origLoadingView.reset();
    origLoadingView.hideAllViews();

    // Hide the opposite ListView Loading View and show this one
    oppositeListViewLoadingView.setVisibility(View.GONE);
    listViewLoadingView.setVisibility(View.VISIBLE);
    listViewLoadingView.refreshing();

    if (doScroll) {
      // Called before the header scroll is moved by hand below.
      disableLoadingLayoutVisibilityChanges();

      setHeaderScroll(scrollToY);

      // Make sure the ListView is scrolled to show the loading
      // header/footer
      ((ListView) getRefreshableView()).setSelection(selection);

      // After the offset and the list selection are set, smoothScrollTo(0) animates the container
      // back to rest. The in-list layout stays visible at the list edge.
      smoothScrollTo(0);
    }
  }

  @Override
  protected final void onReset() {
    // Without the extras there is no in-list layout to hide, so only the base reset runs.
    if (!headerLoadingEnabled) {
      super.onReset();
      return;
    }

    final com.handmark.pulltorefresh.library.internal.LoadingLayout originalLoadingLayout;
    final com.handmark.pulltorefresh.library.internal.LoadingLayout listViewLoadingLayout;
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
        // The list counts as near the end when its last visible position is within one of the last
        // item. Example: count 50 gives selection 49, and a last visible position of 48 gives |48
        // − 49| = 1, which is true.
        scrollLvToEdge = Math.abs(((ListView) getRefreshableView())
            .getLastVisiblePosition() - selection) <= 1;
        break;
      case PULL_FROM_START:
      default:
        originalLoadingLayout = getHeaderLayout();
        listViewLoadingLayout = headerLayout;
        // Negative for the header: the container is shifted the opposite way from onRefreshing, so
        // the base layout takes the in-list layout's place.
        scrollToHeight = -getHeaderSize();
        selection = 0;
        scrollLvToEdge = Math.abs(((ListView) getRefreshableView())
            .getFirstVisiblePosition() - selection) <= 1;
        break;
    }

    // Only act if the ListView's own loading layout is showing
    if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

      // The views hidden by hideAllViews in onRefreshing are shown again on the base layout.
      originalLoadingLayout.showInvisibleViews();

      // Hide the ListView Header/Footer
      listViewLoadingLayout.setVisibility(View.GONE);

      // Scroll back to the edge only if the list is near it and not
      // manually refreshing
      if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
        ((ListView) getRefreshableView()).setSelection(selection);
        // setSelection runs before setHeaderScroll, so the edge is on screen when the offset is
        // applied; super.onReset can then animate it away.
        setHeaderScroll(scrollToHeight);
      }
    }

    // Finally call the super implementation
    super.onReset();
  }

  @Override
  protected final com.handmark.pulltorefresh.library.LoadingLayoutProxy createLoadingLayoutProxy(boolean flipTextDirection, boolean forBoth) {
    // The in-list layouts are added to the base proxy only when they exist.
    com.handmark.pulltorefresh.library.LoadingLayoutProxy orig = super.createLoadingLayoutProxy(flipTextDirection, forBoth);

    if (headerLoadingEnabled) {
      Mode mode = getMode();

      // The header layout is added when the first flag is true and the mode shows a header. The
      // footer layout is added when the second flag is true and the mode shows a footer.
      if (flipTextDirection && mode.showHeaderLoadingLayout()) {
        orig.addLayout(headerLayout);
      }
      if (forBoth && mode.showFooterLoadingLayout()) {
        orig.addLayout(footerLayout);
      }
    }

    return orig;
  }

  @Override
  protected final void handleStyledAttributes(TypedArray attrs) {
    super.handleStyledAttributes(attrs);

    // ptrListViewExtrasEnabled defaults to true. Both in-list loading layouts start hidden. The header frame
    // is added as a non-selectable list header.
    headerLoadingEnabled = attrs.getBoolean(com.alnorex.weshare.R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);

    if (headerLoadingEnabled) {
      // One LayoutParams instance serves both frames: full width, wrap height, centred
      // horizontally.
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

      final FrameLayout frame = new FrameLayout(getContext());

      headerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, attrs);
      headerLayout.setVisibility(View.GONE);
      // The header sits in its own frame, added as a list header with no data and not selectable.
      // It starts GONE until onRefreshing shows it.
      frame.addView(headerLayout, lp);
      ((ListView) getRefreshableView()).addHeaderView(frame, null, false);

      footerContainer = new FrameLayout(getContext());
      footerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, attrs);
      footerLayout.setVisibility(View.GONE);
      // The footer goes into footerContainer the same way, also starting GONE.
      footerContainer.addView(footerLayout, lp);

      // Scrolling while refreshing is switched on unless ptrScrollingWhileRefreshingEnabled is set in the layout.
      if (!attrs.hasValue(com.alnorex.weshare.R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
        setScrollingWhileRefreshingEnabled(true);
      }
    }
  }

}
