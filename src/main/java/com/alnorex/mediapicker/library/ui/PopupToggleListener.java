package com.alnorex.mediapicker.library.ui;

import android.view.View;

import com.alnorex.mediapicker.library.widget.PopupView;

/**
 * Controls whether to show or hide the PopupView with the bucket names.
 *
 */
final class PopupToggleListener implements View.OnClickListener {

    final MediaPickerActivity activity;

    PopupToggleListener(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A click on a shown popup hides it.
        if (activity.popupView.shown) {
            activity.popupView.hide();
        } else {
            final PopupView popup = activity.popupView;
            // show the popup unless it is already visible or animating
            if (!popup.shown && !popup.animating) {
                popup.setVisibility(View.VISIBLE);
                popup.contentView.startAnimation(popup.contentSlideIn);
                // The background is optional, so only the content animates when it is absent.
                if (popup.maskView != null) {
                    popup.maskView.startAnimation(popup.maskFadeIn);
                }
            }
        }
    }
}
