/*
 * Runs once after a card's details view is first laid out. It records the view's natural height in
 * the adapter under the event id, then collapses the view to zero height.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class CardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EventCardAdapter adapter;
    final View view;
    final int eventId;

    CardLayoutListener(EventCardAdapter adapter, View view, int eventId) {
        this.adapter = adapter;
        this.view = view;
        this.eventId = eventId;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so later layout passes don't record the height again or collapse a view
        // the user has since expanded.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Now that its height is known, simulate a hide/collapse event
        // in order to hide the details container.
        int measuredHeight = view.getMeasuredHeight();
        adapter.measuredHeights.put(eventId, measuredHeight);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // getView marks a view that has not been measured with a large negative bottom margin, and
        // only a view still carrying that mark is collapsed here.
        if (params.bottomMargin < 0) {
            params.bottomMargin = 0;
            params.height = 0;
            view.requestLayout();
        }
    }
}
