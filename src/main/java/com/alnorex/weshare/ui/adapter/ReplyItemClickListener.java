/*
 * Forwards a tap on a normal reply to onItemClick, the same callback that top-level rows use, so
 * the receiver tells them apart only by the comment passed.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Comment;

final class ReplyItemClickListener implements View.OnClickListener {
	final CommentAdapter2 adapter;
	final Comment comment;

	ReplyItemClickListener(CommentAdapter2 adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(comment);
		}
	}
}
