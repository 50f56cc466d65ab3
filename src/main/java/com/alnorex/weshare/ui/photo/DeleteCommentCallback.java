/*
 * Finishes a comment delete started from CommentOptionsListener by dropping the comment from the
 * fragment, lowering and storing the photo's comment count and refreshing the count, footer and
 * toast. A server error whose text equals the post-not-exist message is handled the same way as
 * success; other errors only show a toast.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.util.ToastUtils;

final class DeleteCommentCallback extends ApiCallback<Void> {
    final PhotoFragment fragment;
    final Comment comment;

    DeleteCommentCallback(PhotoFragment fragment, Comment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public final void onSuccess(Void result) {
        removeComment();
    }

    private void removeComment() {
        Photo photo = fragment.photo;
        // The guard keeps the stored count from going below zero.
        if (photo.commentCount > 0) {
            photo.commentCount--;
        }
        PhotoRepository.save(fragment.photo);
        fragment.comments.remove(comment);
        fragment.updateCommentCount();
        fragment.updateFooter(0);
        ToastUtils.showResource(fragment.getActivity(), R.string.msg_comment_deleted);
    }

    @Override
    public final void onError(String error) {
        if (error.equals(MyApplication.getString2(R.string.msg_post_not_exist))) {
            removeComment();
        } else {
            ToastUtils.show(fragment.getActivity(), error);
        }
    }
}
