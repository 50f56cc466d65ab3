/*
 * Posted by scrollToComment; moves the controller's ListView so the stored position sits at its
 * top edge with offset 0.
 */
package com.alnorex.weshare.ui.comment;

final class ScrollToPositionTask implements Runnable {
    private final CommentListController controller;
    private final int position;

    ScrollToPositionTask(CommentListController controller, int position) {
        this.controller = controller;
        this.position   = position;
    }

    @Override
    public final void run() {
        this.controller.listView.setSelectionFromTop(this.position, 0);
    }
}
