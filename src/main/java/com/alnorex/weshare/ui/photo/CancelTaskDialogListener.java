/*
 * Marks the task in the held TaskHolder as state 3 through TaskInfoStore when a dialog button is
 * pressed.
 */
package com.alnorex.weshare.ui.photo;

import android.content.DialogInterface;

import com.alnorex.weshare.api.TaskInfoStore;
import com.alnorex.weshare.model.TaskHolder;

final class CancelTaskDialogListener implements DialogInterface.OnClickListener {
    final PhotoUploadState uploadState;
    final TaskHolder item;

    CancelTaskDialogListener(PhotoUploadState uploadState, TaskHolder item) {
        this.uploadState = uploadState;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so any button that fires this listener applies the
        // change. State 3 is one of the two states that the query in TaskLoaderCallbacks leaves
        // out.
        TaskInfoStore.setTaskState(item.toTaskInfo(), 3);
    }
}
