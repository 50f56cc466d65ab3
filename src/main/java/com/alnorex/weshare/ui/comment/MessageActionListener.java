/*
 * Actions a MessageViewHolder's buttons report, one per button, without arguments.
 */
package com.alnorex.weshare.ui.comment;

public interface MessageActionListener {
    public void onReplyClick();
    public void onLikeClick();
    public void onMoreClick();
    public void onDeleteClick();
}
