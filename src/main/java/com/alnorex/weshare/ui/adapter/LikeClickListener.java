/*
 * Passes a like-button click for one photo to the PhotoListAdapter's listener, read when the click
 * happens; with no listener set, the click is ignored.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Photo;

final class LikeClickListener  implements View.OnClickListener {
    final Photo photo;
    final PhotoListAdapter adapter;
    LikeClickListener(PhotoListAdapter adapter, Photo photo){
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onLikeClick(photo);
        }
    }
}
