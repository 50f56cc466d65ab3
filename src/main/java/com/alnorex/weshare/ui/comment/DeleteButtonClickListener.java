/*
 * Forwards clicks to onDeleteClick of a MessageViewHolder's listener, doing nothing while it is
 * null.
 */
package com.alnorex.weshare.ui.comment;

import android.view.View;

final class DeleteButtonClickListener implements View.OnClickListener {
    private final MessageViewHolder holder;

    DeleteButtonClickListener(MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.listener != null) {
            this.holder.listener.onDeleteClick();
        }
    }
}
