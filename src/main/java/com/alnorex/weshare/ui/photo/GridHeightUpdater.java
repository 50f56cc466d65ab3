/*
 * Sizes the upload photo grid to show all its rows without scrolling, each time the adapter
 * reports a data change. Item size and column count are measured once from the first child view
 * and stored on PhotoUpload for later calls.
 */
package com.alnorex.weshare.ui.photo;

import android.view.View;
import android.view.ViewGroup;

import com.alnorex.weshare.ui.events.adapter.DataChangeListener;

final class GridHeightUpdater implements DataChangeListener {

    final PhotoUpload upload;

    GridHeightUpdater(final PhotoUpload upload) {
        this.upload = upload;
    }

    @Override
    public final void onDataChanged() {
        final int size = upload.uploadAdapter.getCount();
        int height = 0;
        // Measurement waits until there is at least one item and a laid-out child, so needsMeasure
        // stays true until then.
        if (upload.needsMeasure) {
            final View child = upload.photoGrid.getChildAt(0);
            if (size > 0 && child != null) {
                int totalWidth = upload.photoGrid.getMeasuredWidth();

                upload.itemWidth = child.getMeasuredWidth();
                upload.itemHeight = child.getMeasuredHeight();
                // Columns are how many item widths fit across the grid: 720 / 240 gives 3.
                upload.columnCount = totalWidth / upload.itemWidth;

                upload.needsMeasure = false;
            }
        }

        if (upload.columnCount > 0) {
            // Rows are rounded up: 7 items in 3 columns give ceil(2.33) = 3 rows, and with
            // itemHeight 100 the height is 300.
            height = (int) Math.ceil(size * 1.0 / upload.columnCount) * upload.itemHeight;
        }

        final ViewGroup.LayoutParams params = upload.photoGrid.getLayoutParams();
        if (params != null) {
            // Vertical padding is added on top, so with no columns known the grid keeps only its
            // padding.
            params.height = height + upload.photoGrid.getPaddingTop() + upload.photoGrid.getPaddingBottom();
        }
    }
}
