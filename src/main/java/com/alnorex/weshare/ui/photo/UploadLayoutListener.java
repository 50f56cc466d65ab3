/*
 * Runs once, on the first global layout of the photo grid, to set the starting focus and refresh
 * the upload adapter.
 */
package com.alnorex.weshare.ui.photo;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.alnorex.weshare.util.KeyboardUtils;

final class UploadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    final PhotoUpload upload;

    UploadLayoutListener(final PhotoUpload upload) {
        this.upload = upload;
    }

    @Override
    public final void onGlobalLayout() {
        // Below Jelly Bean only the older removal method name exists; either way the listener
        // detaches itself so later layouts do not run this again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            upload.photoGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            upload.photoGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // Editing focuses the title; otherwise the soft keyboard is toggled and the description
        // gets focus.
        if (upload.isEditing()) {
            upload.titleInput.requestFocus();
        } else {
            KeyboardUtils.toggleSoftInput(upload);
            upload.descriptionInput.requestFocus();
        }

        upload.uploadAdapter.notifyDataSetChanged();
    }
}
