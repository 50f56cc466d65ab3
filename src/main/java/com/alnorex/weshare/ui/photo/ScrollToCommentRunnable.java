/*
 * Scrolls the comment list so the given adapter position, headers included, sits at the top;
 * PhotoFragment.scrollToComment posts it.
 */
package com.alnorex.weshare.ui.photo;

final class ScrollToCommentRunnable implements Runnable {
    final PhotoFragment fragment;
    final int           position;

    ScrollToCommentRunnable(PhotoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        fragment.commentList.setSelectionFromTop(position, 0);
    }
}
