/*
 * Handles taps on the upload grid: a cell with no item opens the photo adder, and a cell holding a
 * photo opens its preview.
 */
package com.alnorex.weshare.ui.photo;

import android.view.View;
import android.widget.AdapterView;

final class UploadItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoUpload upload;

    UploadItemClickListener(final PhotoUpload upload) {
        this.upload = upload;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (upload.uploadAdapter.getItem(position) == null) {
            // The add limit is 20 photos in total: with 15 paths already chosen, up to 5 more can
            // be added.
            int remaining = 20 - upload.uploadAdapter.getPathCount();
            PhotoUpload.addPhotos(upload, remaining);
        } else {
            PhotoUpload.previewPhoto(upload, position);
        }
    }
}
