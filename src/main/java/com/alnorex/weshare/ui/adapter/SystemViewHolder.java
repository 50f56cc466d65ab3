/*
 * Holds the label and body TextViews of a system-message row, looked up once at inflation so
 * MessageAdapter.getView can recolour and refill them on each bind.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;

final class SystemViewHolder extends BaseViewHolder {
    public SystemViewHolder(MessageAdapter adapter, View v) {
        super(adapter, v);
        this.adapter = adapter;
        labelView = (TextView) v.findViewById(R.id.label_view);
        bodyView = (TextView) v.findViewById(R.id.body_view);
    }

    final MessageAdapter adapter;
    TextView labelView;
    TextView bodyView;
}
