/*
 * Toggles one card's details section between collapsed and expanded when the card or its
 * description is tapped. The first tap builds an expand and a collapse animation from the height
 * CardLayoutListener recorded for the event, and later taps reuse them. Each tap picks its
 * direction from the view's current layout height and records the new state in expandedStates, so
 * getView restores it after recycling.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class ExpandToggleClickListener implements View.OnClickListener {
    final EventCardAdapter owner;
    final int eventId;
    final View view;
    final ImageView iconView;

    /**
     * True until the first tap; while true the animations have not been built.
     */
    private boolean initialized;
    private Animation expandAnimation, collapseAnimation;

    ExpandToggleClickListener(EventCardAdapter owner, int eventId, View view, ImageView iconView) {
        this.owner = owner;
        this.eventId = eventId;
        this.view = view;
        this.iconView = iconView;

        initialized = true;
    }

    @Override
    public final void onClick(View clickedView) {
        if (initialized) {
            initialized = false;
            // Read on the first tap, not at construction, so a height recorded after binding is
            // used; 0 if none was recorded.
            int measuredHeight = owner.measuredHeights.get(eventId, 0);

            expandAnimation = EventCardAdapter.createToggleAnimation(owner, true, view, measuredHeight, iconView);
            collapseAnimation = EventCardAdapter.createToggleAnimation(owner, false, view, measuredHeight, iconView);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Height 0 means collapsed, as set by setExpandedHeight, CardLayoutListener or the end of
        // a collapse; any other value, WRAP_CONTENT included, counts as expanded.
        if (params.height == 0) {
            // collapsed -- expand
            view.startAnimation(expandAnimation);
            view.requestLayout();

            // change expand state
            owner.expandedStates.put(eventId, true);
        } else {
            // expanded -- collapse
            view.startAnimation(collapseAnimation);
            view.requestLayout();

            // change expand state
            owner.expandedStates.put(eventId, false);
        }
    }
}
