/*
 * Refreshes the location page's list on every broadcast it receives, whatever the intent's action
 * or extras.
 */
package com.alnorex.weshare.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SelectLocationReceiver extends BroadcastReceiver {
    private final SelectLocation location;

    SelectLocationReceiver(SelectLocation location) {
        this.location = location;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        location.refreshList();
    }
}
