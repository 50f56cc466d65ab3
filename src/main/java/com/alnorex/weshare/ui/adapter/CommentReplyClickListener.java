/*
 * Forwards a tap on a top-level comment of target kind to onReplyClick; the adapter's listener is
 * read at click time, and a null listener ignores the tap.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Comment;

final class CommentReplyClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;
    final Comment comment;

    CommentReplyClickListener(CommentAdapter2 adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onReplyClick(comment);
        }
    }
}
