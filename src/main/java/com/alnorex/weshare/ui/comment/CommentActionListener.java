/*
 * Handles a choice in the long-press dialog built by CommentListController.onItemLongClick. The
 * delete entry passes the comment and a CommentDeleteCallback to CommentManager.c, and the report
 * entry starts the Intent from ReportIntentBuilder with a prefilled description. An index is -1
 * when its entry was not offered, and no dialog position matches it.
 */
package com.alnorex.weshare.ui.comment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.CommentManager;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.util.ReportIntentBuilder;

final class CommentActionListener implements DialogInterface.OnClickListener {
    final CommentListController controller;
    /**
     * Position of the delete entry in the dialog's items, or -1 when it was not offered.
     */
    final int deleteIndex;
    final Comment comment;
    final int reportIndex;

    CommentActionListener(CommentListController controller, int deleteIndex, Comment comment, int reportIndex) {
        this.controller  = controller;
        this.deleteIndex = deleteIndex;
        this.comment     = comment;
        this.reportIndex = reportIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == this.deleteIndex) {
            CommentManager.c(new CommentDeleteCallback(this.controller, this.comment), this.controller.userId, this.comment);
        } else if (which == this.reportIndex) {
            Activity context = this.controller.activity;
            int userId  = this.controller.userId;
            String subject = this.controller.event.subject;
            // The description is formatted from the event subject, the comment author's name and
            // the comment text.
            String description = context.getString(R.string.report_group_subject_xxx_by_user_xxx_content_xxx, subject, this.comment.getAuthor().userName, this.comment.content);
            Intent intent = ReportIntentBuilder.create(context, 2, userId, this.comment.getCommentIdByType(), description);
            this.controller.activity.startActivity(intent);
        }
    }
}
