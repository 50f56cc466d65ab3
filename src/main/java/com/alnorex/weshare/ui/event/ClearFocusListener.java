/*
 * On a click, takes focus off the owner's banner row and sets the owner's message layout to input
 * mode 1.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;

final class ClearFocusListener implements View.OnClickListener {
    final CreateEvent owner;

    ClearFocusListener(CreateEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.bannerRow.clearFocus();
        owner.messageLayout.setInputMode(1);
    }
}
