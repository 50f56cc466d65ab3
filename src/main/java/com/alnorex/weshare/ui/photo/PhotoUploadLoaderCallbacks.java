/*
 * Loads photo_upload TaskInfo rows for the upload screen's groupId from the local database through
 * ActiveAndroid. It passes them through onTasksLoaded and gives the result to the adapter, and on
 * reset the adapter gets null.
 */
package com.alnorex.weshare.ui.photo;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.activeandroid.loaders.ModelLoader;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.alnorex.weshare.model.TaskInfo;

import java.util.List;

final class PhotoUploadLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<TaskInfo>> {
    final PhotoUploadState uploadState;

    PhotoUploadLoaderCallbacks(PhotoUploadState uploadState) {
        this.uploadState = uploadState;
    }

    @Override
    public void onLoadFinished(Loader<List<TaskInfo>> loader, List<TaskInfo> data) {
        List filtered = uploadState.onTasksLoaded(data);
        uploadState.adapter.setItems(filtered);
    }

    @Override
    public Loader<List<TaskInfo>> onCreateLoader(int id, Bundle args) {
        // Unlike TaskLoaderCallbacks, this query has no event or state condition, so tasks in
        // every state and every event for this user_id come back. onTasksLoaded decides what the
        // list shows.
        From query = new Select().from(TaskInfo.class)
                .where("type = ?", "photo_upload")
                .where("user_id = ?", uploadState.groupId);
        return new ModelLoader<>(uploadState, TaskInfo.class, query, true);
    }

    @Override
    public void onLoaderReset(Loader<List<TaskInfo>> loader) {
        uploadState.adapter.setItems(null);
    }
}
