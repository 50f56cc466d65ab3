/*
 * Handles the response to a like toggle whose flag and count CommentListController.onLikeClick
 * already changed, so success needs no work.
 */
package com.alnorex.weshare.ui.comment;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.util.ToastUtils;

final class CommentLikeCallback extends ApiCallback {
    final CommentListController controller;
    final Comment comment;

    CommentLikeCallback(CommentListController controller, Comment comment) {
        this.controller = controller;
        this.comment    = comment;
    }

    @Override
    public final void onSuccess(Object result) {
        // do nothing
    }

    @Override
    public final void onError(String error) {
        // States 108 and 112 are ignored silently; state 109 also removes the comment from the
        // adapter, and every other error shows its message.
        if (state != 108 && state != 112) {
            if (state == 109) {
                this.controller.adapter.removeComment(this.comment);
            }
            ToastUtils.showToast(this.controller.activity, error);
        }
    }
}
