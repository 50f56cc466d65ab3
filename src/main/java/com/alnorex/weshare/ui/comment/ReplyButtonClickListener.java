/*
 * Forwards clicks to onReplyClick of a MessageViewHolder's listener, doing nothing while it is
 * null.
 */
package com.alnorex.weshare.ui.comment;

import android.view.View;

final class ReplyButtonClickListener implements View.OnClickListener {
    final MessageViewHolder holder;

    ReplyButtonClickListener(MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.listener != null) {
            this.holder.listener.onReplyClick();
        }
    }
}
