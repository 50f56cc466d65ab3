/*
 * Caches the title view of a section-header row, so UserListAdapter.getHeaderView can rebind a
 * recycled header without searching the view tree again.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;

final class HeaderHolder {
    final UserListAdapter owner;

    View rootView;

    public final TextView titleView;

    public HeaderHolder(UserListAdapter owner, View rootView) {
        this.owner = owner;

        this.rootView = rootView;
        this.titleView = (TextView) rootView.findViewById(R.id.list_item_section_header_text);
    }
}
