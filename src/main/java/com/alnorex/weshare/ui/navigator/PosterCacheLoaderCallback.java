/*
 * Reads the stored posters through an ActiveAndroid ModelLoader, sorted by their _index column
 * ascending, and hands each result to the fragment's banner.
 */
package com.alnorex.weshare.ui.navigator;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.activeandroid.loaders.ModelLoader;
import com.activeandroid.query.Select;
import com.alnorex.weshare.model.Poster;

import java.util.List;

/**
 * Shows the cached posters, and again whenever the poster table changes.
 */
final class PosterCacheLoaderCallback implements LoaderManager.LoaderCallbacks<List<Poster>> {
    final RecommendedEventsFragment fragment;

    PosterCacheLoaderCallback(RecommendedEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<List<Poster>> onCreateLoader(int id, Bundle args) {
        // The loader id and args are ignored; one query serves every load.
        return new ModelLoader<Poster>(fragment.getActivity(), Poster.class,
                new Select().from(Poster.class).orderBy("_index ASC"), true);
    }

    @Override
    public void onLoadFinished(Loader<List<Poster>> loader, List<Poster> data) {
        // PosterUpdateCallback writes the same field, so the banner shows whichever list, cached
        // or fetched, arrived last.
        fragment.posters = data;
        fragment.updateBanner();
    }

    @Override
    public void onLoaderReset(Loader<List<Poster>> loader) {
    }
}
