/*
 * Starts a new CleanCacheTask for its dialog each time the confirm button is clicked; the click's
 * own arguments are not used.
 */
package com.alnorex.weshare.ui.common;

import android.content.DialogInterface;

final class ConfirmCleanListener implements DialogInterface.OnClickListener {
    final CacheCleanDialog dialog;

    ConfirmCleanListener(CacheCleanDialog cacheCleanDialog) {
        dialog = cacheCleanDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new CleanCacheTask(this.dialog).execute();
    }
}
