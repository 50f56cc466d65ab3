/*
 * Forwards upload grid events to PhotoUploadState: a tap on an item retries its upload, and a
 * remove asks to confirm deletion.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.model.TaskHolder;
import com.alnorex.weshare.ui.adapter.UploadGridListener;

final class UploadStateListener implements UploadGridListener {

    final PhotoUploadState state;

    UploadStateListener(PhotoUploadState state) {
        this.state = state;
    }

    @Override
    public final void onItemClick(TaskHolder task) {
        state.retryUpload(task);
    }

    @Override
    public final void onItemRemove(TaskHolder task) {
        state.confirmDelete(task);
    }
}
