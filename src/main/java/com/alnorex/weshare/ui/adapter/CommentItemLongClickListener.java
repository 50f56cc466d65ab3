/*
 * Forwards a long press on a normal top-level row in list mode to onItemLongClick, and returns
 * true even without a listener, which consumes the press so no click follows.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Comment;

final class CommentItemLongClickListener implements View.OnLongClickListener {
    final CommentAdapter2 adapter;
    final Comment comment;

    CommentItemLongClickListener(CommentAdapter2 adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(comment);
        }
        return true;
    }
}
