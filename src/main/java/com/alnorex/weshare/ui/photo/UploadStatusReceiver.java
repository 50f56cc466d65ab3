/*
 * Passes upload progress broadcasts to the upload list's adapter, keyed by task id.
 */
package com.alnorex.weshare.ui.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.constants.ExtraKeys;

final class UploadStatusReceiver extends BroadcastReceiver {
    final PhotoUploadState uploadState;

    UploadStatusReceiver(PhotoUploadState uploadState) {
        this.uploadState = uploadState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with other actions are ignored. Missing extras default to id 0 and progress
        // 0, and updateProgress receives those values unchanged.
        if (intent.getAction().equals(BroadcastActions.uploadProgress)) {
            long id = intent.getLongExtra(ExtraKeys.taskId, 0);
            int progress = intent.getIntExtra(ExtraKeys.progress, 0);

            uploadState.adapter.updateProgress(id, progress);
        }
    }
}
