/*
 * Handles a pick in the comment options dialog built by PhotoFragment.showCommentMenu. The delete
 * position hands a DeleteCommentCallback, the user id and the comment to CommentManager.a; the
 * other stored position builds a report text from the event subject, author name and comment
 * content and opens a report screen for the comment.
 */
package com.alnorex.weshare.ui.photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.CommentManager;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.util.ReportIntentBuilder;

final class CommentOptionsListener implements DialogInterface.OnClickListener {
    final PhotoFragment fragment;
    final int           deletePosition;
    final Comment       comment;
    final int           sharePosition;

    CommentOptionsListener(PhotoFragment fragment, int deletePosition, Comment comment,
            int sharePosition) {
        this.fragment = fragment;
        this.deletePosition = deletePosition;
        this.comment = comment;
        this.sharePosition = sharePosition;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Delete is tested first, so when the comment's author gets only the delete item both
        // positions are 0 and delete wins; when no delete item was added the delete position is -1
        // and no pick matches it.
        if (which == deletePosition) {
            CommentManager.a(new DeleteCommentCallback(fragment, comment),
                    fragment.currentUserId, comment);
        } else if (which == sharePosition) {
            Activity activity = fragment.getActivity();
            String eventText = fragment.event.subject;
            String userText = comment.getAuthor().userName;
            String text = comment.content;
            String textContent = activity.getString(R.string.text_report_comment, eventText,
                    userText, text);
            // report type 4: photo comment
            Intent i = ReportIntentBuilder.create(activity,
                    4, fragment.currentUserId,
                    comment.getCommentIdByType(), textContent);
            fragment.getActivity().startActivity(i);
        }
    }
}
