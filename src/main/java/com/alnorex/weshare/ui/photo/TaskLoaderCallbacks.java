/*
 * Watches this wall's photo_upload tasks in the local database, leaving out states 2 and 3, and
 * hands each result to updateTaskBar.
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

final class TaskLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<TaskInfo>> {
    final PhotoWall wall;

    TaskLoaderCallbacks(PhotoWall wall) {
        this.wall = wall;
    }

    @Override
    public void onLoadFinished(Loader<List<TaskInfo>> loader, List<TaskInfo> data) {
        wall.updateTaskBar(data);
    }

    @Override
    public Loader<List<TaskInfo>> onCreateLoader(int id, Bundle args) {
        // Each where call adds an AND condition. A row needs type photo_upload, user_id equal to
        // groupId, event_id equal to eventId, and a state other than 2 or 3, so a task that
        // CancelTaskDialogListener sets to 3 no longer matches.
        From query = new Select().from(TaskInfo.class)
                .where("type = ?", "photo_upload")
                .where("user_id = ?", wall.groupId)
                .where("event_id = ?", wall.eventId)
                .where("state != ?", 3)
                .where("state != ?", 2);
        return new ModelLoader<>(wall, TaskInfo.class, query, true);
    }

    /**
     * Nothing is cleared on reset, so the task bar keeps the last data it was given.
     */
    @Override
    public void onLoaderReset(Loader<List<TaskInfo>> loader) {
        
    }
}
