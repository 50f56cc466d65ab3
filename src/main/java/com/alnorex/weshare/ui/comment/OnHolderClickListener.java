/*
 * Called by a CommentViewHolder when its comment area is clicked.
 */
package com.alnorex.weshare.ui.comment;

public interface OnHolderClickListener {
    public void onHolderClick();
}
