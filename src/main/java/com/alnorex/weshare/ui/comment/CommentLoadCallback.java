/*
 * Applies one page of top-level comments to the controller: a refresh replaces the adapter's list,
 * otherwise the page is appended, and extra[0] becomes the cursor for the next page.
 */
package com.alnorex.weshare.ui.comment;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class CommentLoadCallback extends ApiCallback {
    final CommentListController controller;
    final boolean refresh;

    CommentLoadCallback(CommentListController controller, boolean refresh) {
        this.controller = controller;
        this.refresh    = refresh;
    }

    @Override
    public final void onSuccessArgs(Object result, Object[] extra) {
        @SuppressWarnings("unchecked")
        List<Comment> comments = (List<Comment>) result;
        if (this.refresh) {
            this.controller.adapter.setComments(comments);
        } else {
            this.controller.adapter.addComments(comments);
        }

        // store the next cursor
        this.controller.nextCursor = (Integer) extra[0];
        this.controller.refreshEmptyState();
    }

    @Override
    public final void onError(String error) {
        // Hiding the progress bar lets loadComments run again, since it skips while the bar is
        // visible.
        this.controller.showFooter(false, R.string.click_to_load_more);
        ToastUtils.showToast(this.controller.activity, error);
    }
}
