/*
 * Forwards clicks to onMoreClick of a MessageViewHolder's listener, doing nothing while it is
 * null.
 */
package com.alnorex.weshare.ui.comment;

import android.view.View;

final class MoreButtonClickListener implements View.OnClickListener {
    final MessageViewHolder holder;

    MoreButtonClickListener(MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.listener != null) {
            this.holder.listener.onMoreClick();
        }
    }
}
