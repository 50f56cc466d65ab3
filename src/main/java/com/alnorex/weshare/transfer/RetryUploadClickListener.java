/*
 * Dialog button listener that, when clicked, restarts every stored photo_upload task of the
 * captured requester through PhotoUploadManager.retryUploads, using the captured context.
 */
package com.alnorex.weshare.transfer;

import android.content.Context;
import android.content.DialogInterface;

final class RetryUploadClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final int userId;

    RetryUploadClickListener(final Context context, final int requesterId) {
        this.context = context;
        this.userId = requesterId;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        PhotoUploadManager.retryUploads(context, userId);
    }
}
