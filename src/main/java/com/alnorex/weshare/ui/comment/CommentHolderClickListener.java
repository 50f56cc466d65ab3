/*
 * Forwards clicks on a CommentViewHolder's comment area to the holder's listener, doing nothing
 * while it is null.
 */
package com.alnorex.weshare.ui.comment;

import android.view.View;

final class CommentHolderClickListener implements View.OnClickListener {
    private final CommentViewHolder holder;

    CommentHolderClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.listener != null) {
            this.holder.listener.onHolderClick();
        }
    }
}
