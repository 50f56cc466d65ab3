/*
 * Dialog button listener that deletes the stored photo_upload task rows of the captured requester
 * whenever its button is clicked.
 */
package com.alnorex.weshare.transfer;

import android.content.DialogInterface;

final class ClearUploadsClickListener implements DialogInterface.OnClickListener {

    final int userId;

    ClearUploadsClickListener(final int requesterId) {
        this.userId = requesterId;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        PhotoUploadManager.deleteUploads(userId);
    }
}
