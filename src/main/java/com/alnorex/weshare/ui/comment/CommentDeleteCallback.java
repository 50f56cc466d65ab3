/*
 * Applies the result of a comment deletion to the CommentListController: the id is recorded in
 * deletedCommentIds, the comment leaves the adapter and the footer is recomputed.
 */
package com.alnorex.weshare.ui.comment;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.util.ToastUtils;

final class CommentDeleteCallback extends ApiCallback {
    final CommentListController controller;
    final Comment comment;

    CommentDeleteCallback(CommentListController controller, Comment comment) {
        this.controller = controller;
        this.comment    = comment;
    }

    @Override
    public final void onSuccess(Object result) {
        commitDeletion();
    }

    private void commitDeletion() {
        ToastUtils.showToast(this.controller.activity, R.string.delete_success);
        // Recording the id lets handleBack return the deleted set to whoever opened a reply page.
        this.controller.deletedCommentIds.add(this.comment.getCommentIdByType());

        this.controller.adapter.removeComment(this.comment);
        this.controller.refreshEmptyState();
    }

    @Override
    public final void onError(String error) {
        // State 109 is handled the same as success, so the comment is still removed locally; any
        // other error only shows its message.
        if (state == 109) {
            commitDeletion();
        } else {
            ToastUtils.showToast(this.controller.activity, error);
        }
    }
}
