/*
 * Forwards a click on a comment row to the CommentAdapter's listener, passing the comment captured
 * when this listener was made. Nothing happens while no listener is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Comment;

final class CommentClickListener2 implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentClickListener2(CommentAdapter commentAdapter, Comment comment) {
        this.adapter = commentAdapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onCommentClick(this.comment);
        }
    }
}
