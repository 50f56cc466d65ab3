/*
 * Forwards a tap on a comment's avatar to onAvatarClick with the comment captured at bind time;
 * the adapter's listener is read on each click, and a null listener ignores the tap.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Comment;

final class CommentAvatarClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;
    final Comment comment;

    CommentAvatarClickListener(CommentAdapter2 adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAvatarClick(comment);
        }
    }
}
