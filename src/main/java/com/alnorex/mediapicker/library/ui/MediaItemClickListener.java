/*
 * Routes each tap on the picker grid to the camera, a crop preview, a selection toggle, or an
 * immediate single-path result. The activity's reloadPending flag guards the handler, so a tap
 * arriving while another is in progress is dropped. In multi-select mode, the check views in the
 * tapped cell and the adapter's selectedItems list change together, capped by maxCount.
 */
package com.alnorex.mediapicker.library.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alnorex.mediapicker.library.IdRes;
import com.alnorex.mediapicker.library.StringRes;
import com.alnorex.mediapicker.library.adapter.MediaAdapter;
import com.alnorex.mediapicker.library.model.MediaItem;
import com.alnorex.mediapicker.library.model.MediaType;

import uk.co.senab.photup.views.CheckableImageView;

/**
 * Handles clicks on the items of the media grid.
 */
final class MediaItemClickListener implements AdapterView.OnItemClickListener {

    final MediaPickerActivity activity;

    MediaItemClickListener(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.reloadPending) {
            // ignore clicks while a previous one is being handled
            return;
        }
        // mark as pending
        activity.reloadPending = true;
        final MediaItem item = (MediaItem) activity.mediaAdapter.getItem(position);
        // A null item is the placeholder cell, so the tap starts the camera instead of selecting
        // anything.
        if (item == null) {
            // clicked on placeholder = take picture
            activity.startCamera();
        } else {
            if (activity.pickerOptions.cropEnabled) {
                // cropping option takes precedence
                activity.previewSingleItem(item);
            } else if (activity.mediaAdapter.isMultiSelect()) {
                // in selection mode a click toggles the item
                if (activity.mediaAdapter.isMultiSelect()) {
                    // toggle checkbox + selected item
                    MediaAdapter adapter = activity.mediaAdapter;
                    CheckableImageView checkable = (CheckableImageView) view.findViewById(IdRes.check_image);
                    CheckableImageView selector = (CheckableImageView) view.findViewById(IdRes.selector);
                    // Both views are looked up inside the tapped cell. If either is missing, the
                    // selection is left unchanged, but the counts below are still refreshed.
                    if (checkable != null && selector != null) {
                        // Only adding is limited. For example, with maxCount 5 and 5 selected, an
                        // unchecked cell shows the toast, while a checked one can still be
                        // cleared.
                        if (!checkable.isChecked() && adapter.selectedItems.size() >= adapter.options.maxCount) {
                            final int subject = adapter.mediaType == MediaType.IMAGE ? StringRes.media_picker_type_photo : StringRes.media_picker_type_video;
                            final Context context = view.getContext();
                            final String message = context.getString(StringRes.media_picker_max_count, adapter.options.maxCount, context.getString(subject));
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        } else {
                            // update views
                            checkable.toggle();
                            selector.toggle();
                            // update model
                            if (adapter.selectedItems.contains(item)) {
                                adapter.selectedItems.remove(item);
                            } else {
                                adapter.selectedItems.add(item);
                            }
                        }
                    }
                    // Runs after every multi-select tap, including a refused one, so the counters
                    // are redrawn even when nothing changed.
                    activity.updateCounts();
                } else {
                    // initiate preview mode
                    activity.openPreview(position);
                }
            } else {
                // return single path
                activity.returnSinglePath(item.path);
            }
            activity.reloadPending = false;
        }
    }
}
