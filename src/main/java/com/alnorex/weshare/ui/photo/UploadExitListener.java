/*
 * Dialog button handler that closes the PhotoUpload screen, whichever button was pressed.
 */
package com.alnorex.weshare.ui.photo;

import android.content.DialogInterface;

final class UploadExitListener implements DialogInterface.OnClickListener {

    final PhotoUpload upload;

    UploadExitListener(PhotoUpload upload) {

        this.upload = upload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        upload.finish();
    }
}
