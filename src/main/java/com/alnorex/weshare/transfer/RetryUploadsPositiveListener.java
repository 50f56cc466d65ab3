/*
 * Positive-button listener that restarts every stored photo_upload task of the captured requester
 * through PhotoUploadManager.retryUploads with the captured context, whichever button is pressed.
 */
package com.alnorex.weshare.transfer;

import android.content.Context;
import android.content.DialogInterface;

final class RetryUploadsPositiveListener implements DialogInterface.OnClickListener {

    final Context context;
    final int userId;

    RetryUploadsPositiveListener(final Context context, final int requesterId) {
        this.context = context;
        this.userId = requesterId;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        PhotoUploadManager.retryUploads(context, userId);
    }
}
