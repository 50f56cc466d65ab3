/*
 * Observer on the task table that, on each change, posts an empty message to
 * PhotoUploadManager.handler, whose callback does the actual query.
 */
package com.alnorex.weshare.transfer;

import android.database.ContentObserver;

final class TaskChangeObserver extends ContentObserver {

    TaskChangeObserver() {

        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {

        super.onChange(selfChange);

        PhotoUploadManager.handler.sendEmptyMessage(0);
    }
}
