/*
 * Retries the event request without a toast when the list footer is tapped; the footer is
 * clickable only after onError leaves the list empty.
 */
package com.alnorex.weshare.ui.navigator;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final RecommendedEventsFragment fragment;

    LoadMoreClickListener(RecommendedEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.requestPosters(false);
    }
}
