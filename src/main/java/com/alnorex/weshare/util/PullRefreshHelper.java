/*
 * Drives a PullToRefreshBase view for a list and turns pulls and programmatic requests into
 * RefreshListener calls. startRefresh posts a SetModeRunnable, which switches the view's mode and
 * shows it refreshing. scheduleComplete posts a RefreshCompleteRunnable, which clears
 * isRefreshing, ends the animation, may stamp the last-updated label and restores the original
 * mode. The isRefreshing flag, shared with those runnables, keeps one refresh active at a time,
 * and pendingRunnable keeps at most one start request queued.
 */
package com.alnorex.weshare.util;

import android.content.Context;
import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnorex.weshare.R;

public final class PullRefreshHelper implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2 {
  PullToRefreshBase pullView;
  /**
   * Mode captured at construction and restored after every completed refresh.
   */
  PullToRefreshBase.Mode defaultMode;
  private Handler handler;
  public RefreshListener listener;
  /**
   * Non-null while a start request waits on the handler; SetModeRunnable sets it back to null when
   * it runs.
   */
  Runnable pendingRunnable = null;

  public boolean isRefreshing = false;
  private boolean isFirstRefresh = true;
  public boolean loadOnRefresh = true;
  public long delayMillis = 250;
  public String lastUpdatedText = "-";

  public PullRefreshHelper(PullToRefreshBase pr, Handler handler) {
    this.handler = handler;
    pullView = pr;
    defaultMode = pullView.getMode();
    pullView.setOnRefreshListener(this);
  }

  /**
   * up picks PULL_FROM_START and otherwise PULL_FROM_END. Calls made while a request is still
   * queued are ignored.
   */
  public final void startRefresh(boolean up) {
    if (pendingRunnable == null) {
      PullToRefreshBase.Mode mode = up ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.PULL_FROM_END;
      pendingRunnable = new SetModeRunnable(this, mode);
      // Only the first pull-down start waits delayMillis (250 ms by default); later starts are
      // posted at once.
      if (up && isFirstRefresh) {
        isFirstRefresh = false;
        handler.postDelayed(pendingRunnable, delayMillis);
      } else {
        handler.post(pendingRunnable);
      }
    }
  }

  /**
   * Only a true success, with loadOnRefresh set, updates the last-updated label.
   */
  public final void scheduleComplete(boolean success) {
    handler.post(new RefreshCompleteRunnable(this, success));
  }

  @Override
  public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
    // Ignored while a refresh is active, so the listener is not called again before completion.
    if (!isRefreshing) {
      isRefreshing = true;
      if (listener != null) {
        listener.onPullDownRefresh();
      }
    }
  }

  @Override
  public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
    if (!isRefreshing) {
      isRefreshing = true;
      boolean refresh = canRefresh();
      // When the listener refuses, it is told the list has ended, and completion is scheduled
      // with false so the last-updated label stays unchanged.
      if (refresh) {
        if (listener != null) {
          listener.onLoadMore();
        }
      } else {
        if (listener != null) {
          listener.onEndOfList();
        }
        scheduleComplete(false);
      }
    }
  }

  @Override
  public final void onLastItemVisible() {
    // Reaching the last item starts a load-more only when the listener allows it.
    boolean canRefresh = canRefresh();
    if (canRefresh) {
      startRefresh(false);
    }
  }

  private boolean canRefresh() {
    boolean canRefresh;
    // Having no listener counts as a refusal.
    if (listener != null) {
      canRefresh = listener.canRefresh();
    } else {
      canRefresh = false;
    }
    return canRefresh;
  }

  public final void setLastUpdatedText(String text) {
    lastUpdatedText = text;
    Context context = pullView.getContext();
    // Formats the text into the last_refresh_time resource and sets it on the start-side loading
    // layout only, not the end side.
    String label = context.getString(R.string.last_refresh_time, lastUpdatedText);
    pullView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
  }
}
