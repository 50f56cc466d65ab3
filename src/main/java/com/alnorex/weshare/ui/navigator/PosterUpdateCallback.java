/*
 * On a successful fetch, the server's list replaces the fragment's posters and the banner is
 * redrawn; no onError is overridden here.
 */
package com.alnorex.weshare.ui.navigator;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Poster;

import java.util.List;

/**
 * The fetched posters replace the banner's.
 */
final class PosterUpdateCallback extends ApiCallback<List<Poster>> {
    final RecommendedEventsFragment fragment;

    PosterUpdateCallback(RecommendedEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Poster> posters) {
        fragment.posters = posters;
        fragment.updateBanner();
    }
}
