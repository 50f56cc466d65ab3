/*
 * Fills the page's comment list from one fetched batch and stores the next cursor from params[0];
 * the footer refreshes after success or error.
 */
package com.alnorex.weshare.ui.video;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class PageCommentsCallback extends ApiCallback {

  private final VideoMainPage page;

  PageCommentsCallback(VideoMainPage page) {
    this.page = page;
  }

  @Override
  public void onSuccessArgs(Object data, Object[] params) {
    List<Comment> comments = (List<Comment>) data;
    if (page.cursor == 0) {
      page.comments.clear();
    }
    for (Comment comment : comments) {
      // Inserting each at index 0 reverses the batch: [a, b, c] ends up as c, b, a ahead of older
      // entries.
      page.comments.add(0, comment);
    }
    page.commentAdapter.notifyDataSetChanged();
    page.cursor = (Integer) params[0];
  }

  @Override
  public void onError(String message) {
    ToastUtils.show(page, message);
  }

  @Override
  public void onFinish() {
    page.refreshFooter();
  }
}
