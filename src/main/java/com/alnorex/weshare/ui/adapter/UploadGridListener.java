/*
 * Callbacks for a cell's retry view (onItemClick) and remove view (onItemRemove) in the upload
 * grid.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.TaskHolder;

public interface UploadGridListener {
    public void onItemClick(TaskHolder item);
    public void onItemRemove(TaskHolder item);
}
