package com.alnorex.weshare.ui.video;

import android.content.DialogInterface;

import com.alnorex.weshare.model.Comment;

final class PageCommentDialogListener implements DialogInterface.OnClickListener {

  private final VideoMainPage page;
  private final int replyIndex;
  private final Comment comment;
  private final int deleteIndex;

  PageCommentDialogListener(VideoMainPage page, int replyIndex, Comment comment, int deleteIndex) {
    this.page = page;
    this.replyIndex = replyIndex;
    this.comment = comment;
    this.deleteIndex = deleteIndex;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Indexes come from the caller: the first is the Delete item, the second the Report item. A
    // which matching neither does nothing, and delete wins when both are equal.
    if (which == replyIndex) {
      page.deleteComment(comment);
    } else if (which == deleteIndex) {
      page.reportComment(comment);
    }
  }
}
