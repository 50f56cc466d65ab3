/*
 * Dialog button handler that deletes the file at the owner's bannerPath when it exists, then
 * finishes the activity whether or not the deletion succeeded.
 */
package com.alnorex.weshare.ui.event;

import android.content.DialogInterface;

import java.io.File;

final class DeleteDraftListener implements DialogInterface.OnClickListener {
    final CreateEvent owner;

    DeleteDraftListener(CreateEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File photo = new File(owner.bannerPath);
        if (photo.exists()) photo.delete();
        owner.finish();
    }
}
