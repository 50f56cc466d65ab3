/*
 * Negative-button listener that deletes the stored photo_upload task rows of the captured
 * requester, whichever button index is passed.
 */
package com.alnorex.weshare.transfer;

import android.content.DialogInterface;

final class ClearUploadsNegativeListener implements DialogInterface.OnClickListener {

    final int userId;

    ClearUploadsNegativeListener(final int requesterId) {
        this.userId = requesterId;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        PhotoUploadManager.deleteUploads(userId);
    }
}
