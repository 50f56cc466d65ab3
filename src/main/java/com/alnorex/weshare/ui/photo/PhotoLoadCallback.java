package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

/**
 * Result handler for loadPhotos. When append is true, rows are replaced and the header and layout
 * updated. When it is false, rows are added and loadMore runs.
 */
final class PhotoLoadCallback extends ApiCallback<List<Photo>> {
    final PhotoWall wall;
    final boolean append;

    PhotoLoadCallback(PhotoWall wall, boolean append) {
        this.wall = wall;
        this.append = append;
    }

    @Override
    public void onSuccessArgs(List<Photo> data, Object[] params) {
        // The first params entry is the next page cursor and must be an Integer.
        wall.nextCursor = (Integer) params[0];

        if (append) {
            wall.photoAdapter.replacePhotos(data);
            wall.markUpdated();
            wall.markLoaded();
        } else {
            wall.photoAdapter.addPhotos(data);
            wall.photoAdapter.loadMore();
        }
    }

    @Override
    public void onError(String error) {
        // On failure the cursor falls back to lastCursor, so the next request starts from
        // there.
        wall.nextCursor = wall.lastCursor;
        ToastUtils.show(wall, error);
    }

    @Override
    public void onFinish() {
        // onFinish ends the refresh; after a reload it also returns to the top.
        wall.scheduleRefresh(append);
    }
}
