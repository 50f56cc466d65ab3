/*
 * Makes each tap relayed by the zoom pager toggle the zoom page's action bar.
 */
package com.alnorex.weshare.ui.photo;

final class ZoomPageActionListener implements ZoomActionListener {
    final PhotoZoomPage page;

    ZoomPageActionListener(PhotoZoomPage page) {
        this.page = page;
    }

    @Override
    public void onAction() {
        page.toggleActionBar();
    }
}
