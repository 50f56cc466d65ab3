/*
 * Forwards a long press on a comment row to the CommentAdapter's listener with the comment
 * captured at creation, doing nothing else while no listener is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Comment;

final class CommentLongClickListener implements View.OnLongClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentLongClickListener(CommentAdapter commentAdapter, Comment comment) {
        this.adapter = commentAdapter;
        this.comment = comment;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onCommentLongClick(this.comment);
        }
        // Returning true consumes the long press even without a listener, so the view does not
        // also fire a normal click.
        return true;
    }
}
