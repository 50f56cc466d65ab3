/*
 * Forwards clicks to onLikeClick of a MessageViewHolder's listener, doing nothing while it is
 * null.
 */
package com.alnorex.weshare.ui.comment;

import android.view.View;

final class LikeButtonClickListener implements View.OnClickListener {
    final MessageViewHolder holder;

    LikeButtonClickListener(MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.listener != null) {
            this.holder.listener.onLikeClick();
        }
    }
}
