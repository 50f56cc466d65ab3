/*
 * Dialog button handler that sets the owner's draftSaved flag and then finishes the activity;
 * which button was pressed is not checked.
 */
package com.alnorex.weshare.ui.event;

import android.content.DialogInterface;

final class ConfirmCloseListener implements DialogInterface.OnClickListener {
    final CreateEvent owner;

    ConfirmCloseListener(CreateEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.draftSaved = true;
        owner.finish();
    }
}
