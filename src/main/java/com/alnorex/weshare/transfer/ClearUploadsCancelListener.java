/*
 * Dialog cancel listener that deletes the stored photo_upload task rows of the captured requester
 * when the dialog is cancelled.
 */
package com.alnorex.weshare.transfer;

import android.content.DialogInterface;

final class ClearUploadsCancelListener implements DialogInterface.OnCancelListener {

    final int userId;

    ClearUploadsCancelListener(final int requesterId) {
        this.userId = requesterId;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PhotoUploadManager.deleteUploads(userId);
    }
}
