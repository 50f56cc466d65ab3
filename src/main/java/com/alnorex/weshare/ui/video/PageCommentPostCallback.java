/*
 * Completes posting a comment on the page's video. On success the comment count grows by one and
 * is saved, and the server's comment takes the place of the local one. On error the message is
 * shown and the local comment gets kind 2.
 */
package com.alnorex.weshare.ui.video;

import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.util.ToastUtils;

final class PageCommentPostCallback extends ApiCallback {

  private final VideoMainPage page;
  private final Comment comment;

  PageCommentPostCallback(VideoMainPage page, Comment comment) {
    this.page = page;
    this.comment = comment;
  }

  @Override
  public void onSuccess(Object data) {
    Comment copy = (Comment) data;
    page.video.commentCount++;
    VideoRepository.saveVideo(page.video);

    // The comment passed in is removed and the server's copy is added at the end of the list.
    page.comments.remove(comment);
    page.comments.add(copy);
    page.updateCommentCount();
    page.refreshFooter();
  }

  @Override
  public void onError(String message) {
    ToastUtils.show(page, message);
    comment.kind = 2;
    page.updateCommentCount();
  }
}
