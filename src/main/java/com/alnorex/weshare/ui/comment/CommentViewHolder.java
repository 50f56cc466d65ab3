/*
 * Inflates one comment_list_item row and keeps its views in public fields for an adapter to fill.
 * Clicks on the comment area pass through CommentHolderClickListener to the OnHolderClickListener
 * in listener.
 */
package com.alnorex.weshare.ui.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

public final class CommentViewHolder {
    public View          view;
    public VolleyImageView pictureImage;
    public VolleyImageView avatarImage;
    public View          divider;
    public TextView      nameText;
    public TextView      timeText;
    public TextView      contentText;
    public TextView      likeCountText;
    public TextView      replyCountText;
    public TextView      statusText;

    /**
     * Read at click time, so it can be set or replaced after construction; clicks are dropped
     * while it is null.
     */
    public OnHolderClickListener listener;

    public CommentViewHolder(Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
        this.view.findViewById(R.id.comment).setOnClickListener(new CommentHolderClickListener(this));

        // The placeholder is decoded once here and set on pictureImage only, not on avatarImage.
        Bitmap b = BitmapFactory.decodeResource(view.getResources(), R.drawable.event_cover_placeholder);
        this.pictureImage = (VolleyImageView) view.findViewById(R.id.comment_picture);
        this.pictureImage.setDefaultImageBitmap(b);

        this.avatarImage = (VolleyImageView) view.findViewById(R.id.user_avatar);
        this.divider = view.findViewById(R.id.divider);
        this.nameText = (TextView) view.findViewById(R.id.user_name);
        this.timeText = (TextView) view.findViewById(R.id.comment_time);
        this.contentText = (TextView) view.findViewById(R.id.comment_content);
        this.likeCountText = (TextView) view.findViewById(R.id.like_count);
        this.replyCountText = (TextView) view.findViewById(R.id.reply_count);
        this.statusText = (TextView) view.findViewById(R.id.comment_status);
    }
}
