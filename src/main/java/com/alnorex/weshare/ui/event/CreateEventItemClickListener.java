/*
 * Handles taps on the CreateEvent photo grid; only rows of type 1 react, opening InviteFriend for
 * a result with request code 4099.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class CreateEventItemClickListener implements AdapterView.OnItemClickListener {

    final CreateEvent event;

    CreateEventItemClickListener(CreateEvent event) {
        this.event = event;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.event.photoAdapter.getRowType(position) == 1) {
            Intent intent = new Intent();
            intent.setClass(this.event, InviteFriend.class);
            // Passes eventId under the "userId" key, along with an empty filter list and the
            // currently selected ids.
            intent.putExtra("userId", this.event.eventId);
            intent.putIntegerArrayListExtra("filter", new ArrayList());
            intent.putIntegerArrayListExtra("selected", this.event.selectedIds);
            this.event.startActivityForResult(intent, 4099);
        }
    }
}
