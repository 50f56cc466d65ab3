/*
 * Makes the loading footer ask the controller for the next page with loadComments(false), which
 * continues from the stored cursor.
 */
package com.alnorex.weshare.ui.comment;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    private final CommentListController adapter;

    LoadMoreClickListener(CommentListController adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.loadComments(false);
    }
}
