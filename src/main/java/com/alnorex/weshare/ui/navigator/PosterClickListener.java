package com.alnorex.weshare.ui.navigator;

import android.view.View;

import com.alnorex.weshare.model.Poster;
import com.alnorex.weshare.util.IntentFactory;

/**
 * Opens what a poster points at: type 1 is an event, whose id is the content; type 2 is a web
 * page, whose address is the content.
 */
final class PosterClickListener implements View.OnClickListener {
    final RecommendedEventsFragment fragment;
    final Poster poster;

    PosterClickListener(RecommendedEventsFragment fragment, Poster poster) {
        this.fragment = fragment;
        this.poster = poster;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(poster.type)) {
            try {
                fragment.startActivity(IntentFactory.buildEventIntent(fragment.getActivity(), fragment.sourceType, Integer.parseInt(poster.content)));
            } catch (NumberFormatException e) {
            }
        } else if ("2".equals(poster.type)) {
            fragment.startActivity(IntentFactory.buildBrowserIntent(fragment.getActivity(), fragment.keyword, poster.content, poster.extra));
        }
    }
}
