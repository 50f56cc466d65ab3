/*
 * Attached to a cell's retry view, it forwards the bound TaskHolder to onItemClick on the
 * adapter's listener, which is read at click time; a null listener ignores the tap.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.TaskHolder;

final class UploadItemClickListener implements View.OnClickListener {
    final TaskHolder item;
    final UploadGridAdapter adapter;
    UploadItemClickListener(UploadGridAdapter adapter,final TaskHolder item){
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public final void onClick(View view) {

        if (adapter.listener != null){
            adapter.listener.onItemClick(item);
        }

    }
}
