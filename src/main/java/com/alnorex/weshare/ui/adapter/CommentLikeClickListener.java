/*
 * Forwards a tap on the like view to onLikeClick; attached only while the adapter is editable, and
 * the listener is read at click time, with null ignored.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Comment;

final class CommentLikeClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;
    final Comment comment;

    CommentLikeClickListener(CommentAdapter2 adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onLikeClick(comment);
        }
    }
}
