/*
 * Puts a StaggeredGridView under the pull-to-refresh base class. Every instance registers the same
 * static refresh listener in each of its constructors. The two readiness checks decide from the
 * grid's first position, child count and item bottoms whether a pull can start at either edge.
 * setEmptyView moves the given view into the base wrapper frame and hands it to the grid.
 * onScrollChanged can counter-scroll it so it stays put while the container moves.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.StaggeredGridView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.alnorex.weshare.R;

/**
 * Note that this has a dependency on android-support-v4.
 */
public class PullToRefreshStaggeredGridView extends com.handmark.pulltorefresh.library.PullToRefreshBase<StaggeredGridView> {

  /**
   * One static instance is shared by all grids, so it must keep no per-grid state.
   */
  private static final OnRefreshListener<StaggeredGridView> refreshListener =
      new StaggeredGridRefreshHandler();

  /**
   * While true, onScrollChanged leaves the empty view alone.
   */
  private boolean emptyViewFixed = true; // 固定空view
  /**
   * Read only through autoFit() and changed through setAutoFit; this class uses it nowhere else.
   */
  private boolean autoFit = true;
  private View emptyView;

  @Override
  protected final StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
    final StaggeredGridView gridView;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      // On GINGERBREAD and later, the grid is the over-scroll variant; older versions get the
      // plain refreshable grid.
      gridView = new OverScrollStaggeredGridView(this, context, attrs);
    } else {
      gridView = new RefreshableStaggeredGridView(this, context, attrs);
    }
    gridView.setId(R.id.gridview);
    return gridView;
  }

  public PullToRefreshStaggeredGridView(Context context) {
    super(context);
    setOnRefreshListener(refreshListener);
  }

  public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnRefreshListener(refreshListener);
  }

  public PullToRefreshStaggeredGridView(Context context, Mode mode) {
    super(context, mode);
    setOnRefreshListener(refreshListener);
  }

  public PullToRefreshStaggeredGridView(Context context, Mode mode, AnimationStyle defStyle) {
    super(context, mode, defStyle);
    setOnRefreshListener(refreshListener);
  }

  @Override
  public final Orientation getPullToRefreshScrollDirection() {
    return Orientation.VERTICAL;
  }

  @Override
  protected final boolean isReadyForPullStart() {
    boolean ready = false;
    // Never ready while refreshing. Otherwise the grid must start at position 0, with its first
    // child's top at or below 0; a grid with no children counts as ready.
    if (!isRefreshing()) {
      final View firstVisibleChild = ((StaggeredGridView) getRefreshableView()).getChildAt(0);

      if (((StaggeredGridView) getRefreshableView()).getFirstPosition() == 0) {
        ready = firstVisibleChild != null ? firstVisibleChild.getTop() >= 0 : true;
      }
    }
    return ready;
  }

  @Override
  protected final boolean isReadyForPullEnd() {
    boolean ready = false;
    // This is evaluated unless refreshing while the footer is visible.
    if (!isRefreshing() || getFooterLayout().getVisibility() != View.VISIBLE) {
      ListAdapter adapter = ((StaggeredGridView) getRefreshableView()).getAdapter();
      if (adapter != null && !adapter.isEmpty()) {
        StaggeredGridView gridView = (StaggeredGridView) getRefreshableView();
        // One past the last shown index. Example: first position 40 with 10 children gives 50,
        // which meets a count of 50. The lowest item bottom must also fit within the grid's height
        // for the end to be reached.
        int lastVisiblePosition = gridView.getFirstPosition() + gridView.getChildCount();
        int count = gridView.getItemCount();
        ready = lastVisiblePosition >= count && gridView.getMaxItemBottom() <= gridView.getHeight();
      }
    }
    return ready;
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);

    // fix emptyView
    if (emptyView != null && !emptyViewFixed) {
      // Scrolls the empty view's content by the negated container offset, so the two scrolls
      // cancel and the empty view holds its place.
      emptyView.scrollTo(-l, -t);
    }
  }

  public final void setEmptyView(View newEmptyView) {
    FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();
    if (null != newEmptyView) {
      // The view is made clickable and detached from any old parent, because a view can be added
      // to only one parent.
      newEmptyView.setClickable(true);

      ViewParent newEmptyViewParent = newEmptyView.getParent();
      if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
        ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
      }

      FrameLayout.LayoutParams lp;
      ViewGroup.LayoutParams vlp = newEmptyView.getLayoutParams();
      if (vlp != null) {
        // The size is copied from the view's own params. Gravity is kept from LinearLayout params;
        // any other params type gets CENTER. With no params at all, the wrapper's defaults apply.
        lp = new FrameLayout.LayoutParams(vlp);
        if (vlp instanceof LinearLayout.LayoutParams) {
          lp.gravity = ((LinearLayout.LayoutParams) vlp).gravity;
        } else {
          lp.gravity = Gravity.CENTER;
        }
      } else {
        lp = null;
      }

      if (lp != null) {
        refreshableViewWrapper.addView(newEmptyView, lp);
      } else {
        refreshableViewWrapper.addView(newEmptyView);
      }
    }

    StaggeredGridView gridView = (StaggeredGridView) getRefreshableView();
    // Grids of type EmptyViewMethodAccessor take the empty view through setEmptyViewInternal.
    if (gridView instanceof com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor) {
      ((com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor) gridView).setEmptyViewInternal(newEmptyView);
    } else {
      gridView.setEmptyView(newEmptyView);
    }

    emptyView = newEmptyView;
  }

  /**
   * Sets the auto-fit flag that autoFit() reads.
   * Default is true.
   */
  public void setAutoFit(boolean autoFit) {
    this.autoFit = autoFit;
  }

  public boolean autoFit() {
    return autoFit;
  }

}
