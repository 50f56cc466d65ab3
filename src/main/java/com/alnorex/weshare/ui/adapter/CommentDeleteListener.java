/*
 * Forwards a click on a normal comment's content to the adapter's listener as a delete request for
 * that comment; the listener is looked up when clicked, and a null listener ignores the click.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Comment;

final class CommentDeleteListener implements View.OnClickListener{
    final Comment comment;
    final CommentAdapter adapter;

    CommentDeleteListener(CommentAdapter adapter, Comment comment){
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {

        if (adapter.listener != null){
            adapter.listener.onCommentDelete(comment);
        }
    }
}
