/*
 * Caches the text, time and two label views of one reply slot; bindReplies creates it on the
 * slot's first use and keeps it in that view's tag.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;

public final class ReplyViewHolder {
    View itemView;

    public final TextView contentText;
    public final TextView timeText;
    public final View replyLabel;
    public final View targetLabel;

    public ReplyViewHolder(View v) {
        itemView = v;

        contentText = (TextView)itemView.findViewById(R.id.comment_reply_text);
        timeText = (TextView)itemView.findViewById(R.id.comment_reply_time);
        replyLabel = itemView.findViewById(R.id.comment_reply_reply);
        targetLabel = itemView.findViewById(R.id.comment_reply_target);
    }
}
