/*
 * Handles the preview screen's check button for the current page. It toggles that item in the
 * activity's selection list and refreshes the bottom bar, or shows a toast with the limit and
 * media type when the list is full.
 */
package com.alnorex.mediapicker.library.ui;

import android.view.View;
import android.widget.Toast;

import com.alnorex.mediapicker.library.StringRes;
import com.alnorex.mediapicker.library.model.MediaItem;
import com.alnorex.mediapicker.library.model.MediaType;

/**
 * Toggles the checkbox status and updates bottom bar.
 */
final class CheckClickListener implements View.OnClickListener {

    final MediaPreviewActivity activity;

    CheckClickListener(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final MediaItem item = activity.items.get(activity.position);

        // Resyncing first makes the toggle below start from the list's real state rather than a
        // stale button state.
        activity.checkView.setChecked(activity.isSelected(item));
        // Unchecking is always allowed, but checking needs room below the limit. For example,
        // maxCount 3 with 3 already selected refuses a new check.
        final boolean success = activity.checkView.isChecked() || activity.selectedItems.size() < activity.options.maxCount;

        if (success) {
            activity.checkView.toggle();
            if (activity.selectedItems.contains(item)) {
                activity.selectedItems.remove(item);
            } else {
                activity.selectedItems.add(item);
            }
            activity.updateBottomBar();
        } else {
            final int subject = activity.mediaType == MediaType.IMAGE ? StringRes.media_picker_type_photo : StringRes.media_picker_type_video;
            Toast.makeText(activity, activity.getString(StringRes.media_picker_max_count, activity.options.maxCount, activity.getString(subject)), Toast.LENGTH_SHORT).show();
        }
    }
}
