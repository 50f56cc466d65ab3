/*
 * Handles the server's reply to deleting a comment on the page's video. A success and a not-found
 * error both run the same local removal, and any other error only shows its message. The removal
 * lowers the comment count, saves the video, takes the comment out of the list and refreshes the
 * display.
 */
package com.alnorex.weshare.ui.video;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.Video;
import com.alnorex.weshare.util.ToastUtils;

final class PageCommentDeleteCallback extends ApiCallback {

  private final VideoMainPage page;
  private final Comment comment;

  PageCommentDeleteCallback(VideoMainPage page, Comment comment) {
    this.page = page;
    this.comment = comment;
  }

  @Override
  public void onSuccess(Object data) {
    deleteComment();
  }

  @Override
  public void onError(String message) {
    // A comment the server no longer has is removed locally, as if the delete had worked.
    if (message.equals(MyApplication.getString2(R.string.err_post_not_found))) {
      deleteComment();
    } else {
      ToastUtils.show(page, message);
    }
  }

  private void deleteComment() {
    Video video = page.video;
    // The count never goes below zero; at 0 it stays 0 but the video is still saved.
    if (video.commentCount > 0) {
      video.commentCount--;
    }
    VideoRepository.saveVideo(page.video);

    // Removal, the shown count and the footer follow the saved count.
    page.comments.remove(comment);
    page.updateCommentCount();
    page.refreshFooter();
    ToastUtils.show(page, R.string.private_comment_refusal);
  }
}
