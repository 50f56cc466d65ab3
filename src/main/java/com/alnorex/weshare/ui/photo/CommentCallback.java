/*
 * Receives one page of comments for PhotoFragment, merges it into the fragment's comment list and
 * saves the cursor passed in args[0] for the next request; errors show a toast, and onFinish
 * resets the footer and recounts comments.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class CommentCallback extends ApiCallback {

    final PhotoFragment fragment;

    CommentCallback(final PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccessArgs(Object data, Object[] args) {
        final List<Comment> result = (List<Comment>) data;

        // While nextCursor is still 0, the incoming page replaces the list instead of extending
        // it.
        if (fragment.nextCursor == 0) {
            fragment.comments.clear();
        }

        for (Comment comment : result) {
            // Inserting each item at index 0 puts the page ahead of older entries in reverse
            // order: a result [a, b] becomes [b, a, ...older].
            fragment.comments.add(0, comment);
        }

        fragment.commentAdapter.notifyDataSetChanged();
        fragment.nextCursor = (Integer) args[0];
    }

    @Override
    public final void onError(String message) {
        ToastUtils.showToast(fragment.getActivity(), message);
    }

    @Override
    public final void onFinish() {
        fragment.updateFooter(0);
        fragment.updateCommentCount();
    }
}
