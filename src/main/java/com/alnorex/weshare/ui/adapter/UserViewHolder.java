/*
 * Looks up the views of one user row once, so UserListAdapter.getView can rebind a recycled row
 * from the view's tag. The avatar default is the owner's placeholder bitmap, decoded once in the
 * adapter's constructor, so every row shares one bitmap rather than decoding its own.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

final class UserViewHolder {
    final UserListAdapter owner;

    View rootView;
    public final View divider;
    public final TextView userNameView;
    public final VolleyImageView avatarView;
    public final CheckBox checkBox;

    public final TextView displayNameView;

    public UserViewHolder(UserListAdapter owner, View rootView) {
        this.owner = owner;

        this.rootView = rootView;
        this.checkBox = (CheckBox) rootView.findViewById(R.id.list_item_user_check);
        this.divider = rootView.findViewById(R.id.list_item_user_divider);
        this.displayNameView = (TextView) rootView.findViewById(R.id.list_item_user_display_name);
        this.userNameView = (TextView) rootView.findViewById(R.id.list_item_user_user_name);
        this.avatarView = (VolleyImageView) rootView.findViewById(R.id.list_item_user_avatar);
        this.avatarView.setDefaultImageBitmap(owner.placeholderBitmap);
    }
}
