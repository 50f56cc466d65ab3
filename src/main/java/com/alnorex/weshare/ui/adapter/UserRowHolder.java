/*
 * Holds the four views of one grid cell; UserGridAdapter.getView fills them after inflation and
 * stores the holder in the cell's tag.
 */
package com.alnorex.weshare.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.widget.VolleyImageView;

final class UserRowHolder {
    final UserGridAdapter owner;

    VolleyImageView avatarView;
    ImageView checkIcon;
    ImageView statusIcon;
    TextView nameView;

    UserRowHolder(UserGridAdapter owner) {
        this.owner = owner;
    }
}
