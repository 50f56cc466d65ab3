/*
 * Reports a click to ImageGridAdapter by passing the position captured when the listener was made
 * to setSelectedPosition.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
    final ImageGridAdapter callback;
    final int position;
    PositionClickListener(ImageGridAdapter callback,int position){
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        callback.setSelectedPosition(position);
    }
}
