/*
 * Caches the child views of one item_comment_2 row so CommentAdapter2 looks each child up once,
 * when the row is inflated, rather than on every bind. The holder is stored as the row's tag and
 * is reused along with the row.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

import java.util.ArrayList;
import java.util.List;

public final class CommentViewHolder2 {

    /**
     * The row root; getView returns it as the convertView, and bindReplies uses its context to
     * inflate extra reply views.
     */
    View itemView;

    public final VolleyImageView avatarView;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView contentText;

    public final View likeView;
    public final TextView likeCountText;
    public final ImageView likeIcon;

    public final ViewGroup repliesContainer;
    public final TextView moreText;

    public final View replyLabel;
    public final View targetLabel;

    /**
     * Starts with the ten fixed slots comment_reply_0 to comment_reply_9 in that order. Outside
     * list mode bindReplies appends inflated views, so the list only grows over the row's
     * lifetime, and its size is the slot count bindReplies works with.
     */
    public final List<View> replyViews;

    public CommentViewHolder2(View v) {
        itemView = v;

        avatarView = (VolleyImageView)itemView.findViewById(R.id.comment_avatar);
        nameText = (TextView)itemView.findViewById(R.id.comment_name);
        timeText = (TextView)itemView.findViewById(R.id.comment_time);
        contentText = (TextView)itemView.findViewById(R.id.comment_text);
        likeView = itemView.findViewById(R.id.comment_like);
        likeCountText = (TextView)itemView.findViewById(R.id.comment_like_count);
        likeIcon = (ImageView)itemView.findViewById(R.id.comment_icon_like);
        repliesContainer = (ViewGroup)itemView.findViewById(R.id.comment_reply_container);
        moreText = (TextView)itemView.findViewById(R.id.comment_more_text);
        replyLabel = itemView.findViewById(R.id.comment_reply_label);
        targetLabel = itemView.findViewById(R.id.comment_target_label);

        replyViews = new ArrayList<View>();
        replyViews.add(itemView.findViewById(R.id.comment_reply_0));
        replyViews.add(itemView.findViewById(R.id.comment_reply_1));
        replyViews.add(itemView.findViewById(R.id.comment_reply_2));
        replyViews.add(itemView.findViewById(R.id.comment_reply_3));
        replyViews.add(itemView.findViewById(R.id.comment_reply_4));
        replyViews.add(itemView.findViewById(R.id.comment_reply_5));
        replyViews.add(itemView.findViewById(R.id.comment_reply_6));
        replyViews.add(itemView.findViewById(R.id.comment_reply_7));
        replyViews.add(itemView.findViewById(R.id.comment_reply_8));
        replyViews.add(itemView.findViewById(R.id.comment_reply_9));
    }
}
