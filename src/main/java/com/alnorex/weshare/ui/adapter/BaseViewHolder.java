/*
 * Base row holder that keeps the owning adapter and the row view stored as the tag.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

abstract class BaseViewHolder {
    public BaseViewHolder(MessageAdapter adapter, View v) {
        this.adapter = adapter;
        itemView = v;
    }

    final MessageAdapter adapter;
    View itemView;
}
