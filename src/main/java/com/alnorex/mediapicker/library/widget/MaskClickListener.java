/*
 * Calls PopupView.hide when the mask is clicked; hide does nothing while the popup is hidden or
 * animating.
 */
package com.alnorex.mediapicker.library.widget;

import android.view.View;

/**
 * Hides the pop-up view when clicked.
 */
final class MaskClickListener implements View.OnClickListener {
    final PopupView popup;

    MaskClickListener(PopupView popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.hide();
    }
}
