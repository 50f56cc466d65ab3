/*
 * Caches the child views of one comment row so the owning adapter looks each one up once per
 * inflated row instead of on every bind.
 */
package com.alnorex.weshare.ui.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

final class CommentViewHolder {
    final CommentAdapter adapter;
    public final View contentView;
    View itemView;
    public final View actionsView;
    public final View footerView;
    public final TextView bodyText;
    public final TextView dateText;
    public final TextView nameText;
    public final View headerView;
    public final VolleyImageView thumbnailView;

    public CommentViewHolder(CommentAdapter commentAdapter, View view) {
        this.adapter = commentAdapter;
        // itemView is the row root and every lookup below searches under it, so each id must exist
        // in the inflated layout or the casts fail or thumbnailView is null at the last line.
        this.itemView = view;
        this.headerView = this.itemView.findViewById(R.id.layoutHead);
        this.contentView = this.itemView.findViewById(R.id.room_real);
        this.actionsView = this.itemView.findViewById(R.id.layoutActions);
        this.footerView = this.itemView.findViewById(R.id.layoutFoot);
        this.thumbnailView = (VolleyImageView) this.itemView.findViewById(R.id.imgView);
        this.nameText = (TextView) this.itemView.findViewById(R.id.txtName);
        this.dateText = (TextView) this.itemView.findViewById(R.id.txtDate);
        this.bodyText = (TextView) this.itemView.findViewById(R.id.txtContent);
        // The fallback avatar bitmap is decoded from resources once per holder, not once per bind,
        // and given to the image view as its default.
        this.thumbnailView.setDefaultImageBitmap(BitmapFactory.decodeResource(view.getContext().getResources(), R.drawable.user_unknow));
    }
}
