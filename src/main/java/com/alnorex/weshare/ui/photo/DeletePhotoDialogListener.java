/*
 * Removes the photo showing in the zoom page's pager from the adapter's path list once the dialog
 * is confirmed. If no paths remain it calls onContentSet; otherwise it moves the pager to a
 * neighbouring page and calls ensureLoadingView.
 */
package com.alnorex.weshare.ui.photo;

import android.content.DialogInterface;

final class DeletePhotoDialogListener implements DialogInterface.OnClickListener {
    final PhotoZoomPage page;

    DeletePhotoDialogListener(PhotoZoomPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int currentPosition = page.pager.getCurrentItem();
        page.pagerAdapter.paths.remove(currentPosition);
        // This makes the pager call getItemPosition, which reports POSITION_NONE for the removed
        // path's page so that page is dropped.
        page.pagerAdapter.notifyDataSetChanged();

        if (page.pagerAdapter.paths.isEmpty()) {
            page.onContentSet();
        } else {
            int position;
            // Example: removing index 3 of 5 selects index 2, and removing index 0 stays on 0,
            // which now holds the former second photo.
            if (currentPosition > 0) {
                position = currentPosition - 1;
            } else {
                position = currentPosition;
            }
            page.pager.setCurrentItem(position, false);
            page.ensureLoadingView();
        }
    }
}
