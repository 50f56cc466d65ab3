/*
 * Connects the picker's media loader to its UI. onCreateLoader builds a MediaCursorLoader around
 * the activity's mediaLoader. When loading finishes, the items and albums held by mediaLoader go
 * into the grid and bucket adapters, the bucket header is set, and the pending selection paths and
 * pending bucket are restored. A reset empties both adapters.
 */
package com.alnorex.mediapicker.library.ui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.mediapicker.library.media.MediaCursorLoader;
import com.alnorex.mediapicker.library.model.BucketItem;
import com.alnorex.mediapicker.library.model.MediaItem;

import java.util.List;

/**
 * A custom callback that connects back to MediaPickerActivity.
 *
 */
final class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final MediaPickerActivity activity;

    MediaLoaderCallbacks(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        return new MediaCursorLoader(activity, activity.mediaLoader);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // load images
        final List<MediaItem> selection = activity.mediaLoader.items;
        activity.mediaAdapter.setItems(selection, activity.pickerOptions.showCamera);
        activity.restoreSelection(activity.pendingPaths);
        // load buckets
        final List<BucketItem> selection2 = activity.mediaLoader.albums;
        // The header shows the first album's name, or stays empty when no albums were loaded.
        String header = "";
        if (!selection2.isEmpty()) {
            header = selection2.get(0).name;
        }
        activity.bucketText.setText(header);
        activity.bucketAdapter.setItems(selection2);
        // update selection
        activity.restoreBucket(activity.pendingBucket);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        // remove references
        activity.mediaAdapter.setItems(null, true);
        activity.bucketAdapter.setItems(null);
    }
}
