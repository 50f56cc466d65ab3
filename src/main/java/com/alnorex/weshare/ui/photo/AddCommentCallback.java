/*
 * Completes a comment send begun by PhotoFragment.onInputFinished, which already shows the local
 * comment. Success stores the raised count and swaps in the returned comment; failure keeps the
 * local one with kind 2 and redraws.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.util.ToastUtils;

final class AddCommentCallback extends ApiCallback<Comment> {
    final PhotoFragment fragment;
    final Comment comment;

    AddCommentCallback(PhotoFragment fragment, Comment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public final void onSuccess(Comment result) {
        fragment.photo.commentCount++;
        PhotoRepository.save(fragment.photo);
        // Removing then adding places the returned comment at the end of the list, not at the
        // local comment's old index.
        fragment.comments.remove(comment);
        fragment.comments.add(result);
        fragment.updateCommentCount();
        fragment.updateFooter(0);
    }

    @Override
    public final void onError(String error) {
        ToastUtils.show(fragment.getActivity(), error);
        comment.kind = 2;
        fragment.updateCommentCount();
    }
}
