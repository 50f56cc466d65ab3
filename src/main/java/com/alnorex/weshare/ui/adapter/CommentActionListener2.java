/*
 * Callbacks that CommentAdapter2's per-view listener objects invoke with the tapped comment,
 * reached through the adapter's public listener field.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.Comment;

public interface CommentActionListener2 {
    void onItemClick(Comment comment);
    void onAvatarClick(Comment comment);
    void onLikeClick(Comment comment);
    void onReplyClick(Comment comment);
    void onItemLongClick(Comment comment);
    void onMoreClick(Comment comment);
}
