/*
 * Forwards a tap on a master comment's more label to onMoreClick; not attached while that comment
 * is loading, and a null adapter listener ignores the tap.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Comment;

final class CommentMoreClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;
    final Comment comment;

    CommentMoreClickListener(CommentAdapter2 adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onMoreClick(comment);
        }
    }
}
