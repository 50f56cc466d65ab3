/*
 * Applies one page of replies to the parent comment of a reply page and replaces the loading kind
 * 3 set by loadReplies. A refresh clears the reply list before appending.
 */
package com.alnorex.weshare.ui.comment;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class ReplyLoadCallback extends ApiCallback {
    final CommentListController controller;
    final boolean refresh;

    ReplyLoadCallback(CommentListController controller, boolean refresh) {
        this.controller = controller;
        this.refresh = refresh;
    }

    @Override
    public final void onSuccessArgs(Object result, Object[] extra) {
        @SuppressWarnings("unchecked")
        List<Comment> replies = (List<Comment>) result;

        int cursor = (Integer) extra[0];
        // Cursor -1 marks the last page: the parent gets kind 4 and nextCursor becomes the id of
        // the last reply received, e.g. 57 when the page ends with comment 57; an empty page
        // leaves nextCursor unchanged.
        if (cursor == -1) {
            // load to end
            this.controller.parentComment.kind = 4;

            // set the next cursor by the last reply
            if (!replies.isEmpty()) {
                Comment last = replies.get(replies.size() - 1);
                this.controller.nextCursor = last.getCommentIdByType();
            }
        } else {
            this.controller.nextCursor = cursor;
            this.controller.parentComment.kind = 0;
        }

        List<Comment> repliesList = this.controller.parentComment.replyList;
        if (this.refresh) {
            repliesList.clear();
        }
        repliesList.addAll(replies);
        this.controller.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(String error) {
        // State 109 finishes the activity, yet the toast and the reset to kind 0 below still run.
        if (state == 109) {
            this.controller.activity.finish();
        }
        ToastUtils.showToast(this.controller.activity, error);

        this.controller.parentComment.kind = 0;
        this.controller.adapter.notifyDataSetChanged();
    }
}
