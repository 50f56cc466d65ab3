/*
 * On click, turns the grid adapter's selected items into a path list and hands it to the picker
 * activity's returnPaths.
 */
package com.alnorex.mediapicker.library.ui;

import android.view.View;

import com.alnorex.mediapicker.library.media.ItemUtils;

import java.util.ArrayList;

/**
 * Returns the paths of the selected items.
 */
final class PickerDoneListener implements View.OnClickListener {

    final MediaPickerActivity activity;

    PickerDoneListener(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final ArrayList<String> paths = ItemUtils.extractPaths(activity.mediaAdapter.selectedItems);
        activity.returnPaths(paths);
    }
}
