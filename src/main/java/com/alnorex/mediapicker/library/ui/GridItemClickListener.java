/*
 * Forwards a tap on a row of the bucket list to the picker activity, which selects the bucket at
 * that row position.
 */
package com.alnorex.mediapicker.library.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Bucket-selection listener
 *
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {

    final MediaPickerActivity activity;

    GridItemClickListener(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectBucket(position);
    }
}
