/*
 * Completes a comment that onInputFinished already showed locally. In list mode a success swaps
 * the local comment for the server's result; on a reply page it only shows a toast. State 109
 * removes the comment and its master from the list, or closes a reply page, while other errors
 * mark the comment kind 2 and leave it in place.
 */
package com.alnorex.weshare.ui.comment;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.ui.adapter.CommentAdapter2;
import com.alnorex.weshare.util.ToastUtils;

final class CommentSubmitCallback extends ApiCallback {
    private final CommentListController controller;
    private final Comment comment;

    CommentSubmitCallback(CommentListController controller, Comment comment) {
        this.controller = controller;
        this.comment    = comment;
    }

    @Override
    public final void onSuccess(Object result) {
        if (this.controller.adapter.isListMode()) {
            this.controller.adapter.replaceComment(this.comment, (Comment) result);
            this.controller.refreshEmptyState();
        } else {
            ToastUtils.showToast(this.controller.activity, R.string.comment_submitted);
        }
    }

    @Override
    public final void onError(String error) {
        if (state == 109) {
            if (this.controller.adapter.isListMode()) {
                this.controller.adapter.removeComment(this.comment);

                // the master comment is gone as well, remove it from the list or from its parent's replies
                CommentAdapter2 adapter = this.controller.adapter;
                int masterId = this.comment.master;
                outer:
                for (Comment item : adapter.comments) {
                    // Each loop breaks right after its remove, so iteration never continues over a
                    // list that was just changed.
                    if (item.getCommentIdByType() == masterId) {
                        adapter.comments.remove(item);
                        break;
                    }
                    for (Comment reply : item.replyList) {
                        if (reply.getCommentIdByType() == masterId) {
                            item.replyList.remove(reply);
                            break outer;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // A reply page has no list to fix up, so it is closed.
                this.controller.activity.finish();
            }
        } else {
            this.comment.kind = 2;
            this.controller.adapter.notifyDataSetChanged();
        }
        // The message is shown for every error, whichever branch ran.
        ToastUtils.showToast(this.controller.activity, error);
    }
}
