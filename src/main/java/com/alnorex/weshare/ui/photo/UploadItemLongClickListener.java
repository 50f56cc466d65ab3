/*
 * On a long press, asks for confirmation to delete an upload task, but only for tasks in state 0.
 */
package com.alnorex.weshare.ui.photo;

import android.view.View;
import android.widget.AdapterView;

import com.alnorex.weshare.model.TaskHolder;

final class UploadItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PhotoUploadState uploadState;

    UploadItemLongClickListener(PhotoUploadState uploadState) {
        this.uploadState = uploadState;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TaskHolder item = (TaskHolder) uploadState.adapter.getItem(position);
        if (item.taskInfo.state == 0) {
            uploadState.confirmDelete(item);
        }
        // Returns true in every case, so the long press counts as consumed even when no
        // confirmation is shown.
        return true;
    }
}
