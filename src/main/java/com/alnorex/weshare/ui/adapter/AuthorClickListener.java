/*
 * Click listener for a photo's author in PhotoGridAdapter: it reads the adapter's listener at
 * click time and, when one is set, passes the bound photo to onAuthorSelected.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Photo;

final class AuthorClickListener implements View.OnClickListener {
    final Photo photo;
    final PhotoGridAdapter adapter;
    AuthorClickListener(PhotoGridAdapter adapter, Photo photo){
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null){
            adapter.listener.onAuthorSelected(photo);
        }
    }
}
