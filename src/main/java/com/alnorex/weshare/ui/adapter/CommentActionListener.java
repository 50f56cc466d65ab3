/*
 * Callbacks through which comment rows report avatar, delete, click and long-click actions on a
 * Comment to whoever handles them.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.Comment;

public interface CommentActionListener {
    void onCommentAvatarClick(Comment comment);

    void onCommentDelete(Comment comment);

    void onCommentClick(Comment comment);

    void onCommentLongClick(Comment comment);
}
