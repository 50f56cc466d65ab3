/*
 * Looks up the avatar, name, gender badge, bio, follow button and followed indicator of one user
 * row once, so UserListAdapter2 can rebind recycled rows quickly.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

final class UserViewHolder2 {
    final UserListAdapter2 adapter;
    final VolleyImageView avatarView;
    final TextView bioText;
    final ImageView badgeView;
    final View followButton;
    final View followedIndicator;
    View itemView;
    final TextView nameText;

    public UserViewHolder2(UserListAdapter2 userListAdapter2, View view) {
        this.adapter = userListAdapter2;
        this.itemView = view;
        // Each id must exist in list_item_user or the field is null and later binds fail.
        this.avatarView = (VolleyImageView) this.itemView.findViewById(R.id.user_avatar);
        this.nameText = (TextView) this.itemView.findViewById(R.id.name);
        this.badgeView = (ImageView) this.itemView.findViewById(R.id.badge);
        this.bioText = (TextView) this.itemView.findViewById(R.id.bio);
        this.followButton = this.itemView.findViewById(R.id.btn_follow);
        this.followedIndicator = this.itemView.findViewById(R.id.followed_indicator);
        // Uses the bitmap the adapter decoded once, so every holder shares one default avatar
        // instead of decoding it per row.
        this.avatarView.setDefaultImageBitmap(userListAdapter2.defaultImage);
    }
}
