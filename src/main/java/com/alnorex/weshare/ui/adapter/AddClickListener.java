/*
 * Forwards a tap on the add row to the adapter's listener, reading that field at click time so a
 * listener set later still receives it.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

final class AddClickListener implements View.OnClickListener {
    final EventAdapter adapter;

    AddClickListener(EventAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAddClicked();
        }
    }
}
