/*
 * Plain holder for one photo list row; PhotoListAdapter sets every view field right after
 * inflating the row, then stores the holder as the row's tag for reuse.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.widget.VolleyImageView;

final class PhotoListViewHolder {
        final PhotoListAdapter adapter;

        View root;
        VolleyImageView avatarImage;
        TextView nameText;
        TextView dateText;
        VolleyImageView photoImage;
        ImageView likeIcon;
        TextView likeCountText;
        View likeButton;
        ImageView gifBadge;
        PhotoListViewHolder(PhotoListAdapter adapter){
            this.adapter = adapter;
        }
    }
