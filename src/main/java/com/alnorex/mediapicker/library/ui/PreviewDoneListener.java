/*
 * Handles the preview screen's done button. It asks the fragment at the current page for a result
 * path, which ImagePreviewFragment supplies in crop mode, and otherwise uses the paths of the
 * selected items. A non-empty list goes to finishWithResult, while an empty one leaves the screen
 * open.
 */
package com.alnorex.mediapicker.library.ui;

import android.view.View;

import com.alnorex.mediapicker.library.adapter.PreviewPagerAdapter;
import com.alnorex.mediapicker.library.media.ItemUtils;

import java.util.ArrayList;

/**
 * Returns the cropped image of the current page or else the selected items.
 */
final class PreviewDoneListener implements View.OnClickListener {

    final MediaPreviewActivity activity;

    PreviewDoneListener(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> paths = new ArrayList<>();
        final PreviewPagerAdapter adapter = activity.adapter;
        final int position = activity.position;
        final BasePreviewFragment fragment;
        // An out-of-range position, for example -1 or the item count, gets no fragment and goes
        // straight to the fallback.
        if (position >= 0 && position < adapter.getCount()) {
            fragment = (BasePreviewFragment) adapter.instantiateItem(null, position);
        } else {
            fragment = null;
        }
        if (fragment != null) {
            final String title = fragment.getTitle();
            if (title != null) {
                paths.add(title);
            }
        }
        if (paths.isEmpty()) {
            // no cropped result available, use the selected items
            paths = ItemUtils.extractPaths(activity.selectedItems);
        }
        if (!paths.isEmpty()) {
            activity.finishWithResult(paths, true);
        }
    }
}
