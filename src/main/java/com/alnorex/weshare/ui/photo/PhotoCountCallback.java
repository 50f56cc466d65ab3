/*
 * Turns the list returned by a request into a toast: one message when the list is empty, otherwise
 * a message formatted with the list's size.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class PhotoCountCallback extends ApiCallback<List<String>> {
    final PhotoWall wall;

    PhotoCountCallback(PhotoWall wall) {
        this.wall = wall;
    }

    @Override
    public void onSuccess(List<String> data) {
        if (data.isEmpty()) {
            // The toast uses the application context, while the wall still resolves the string.
            ToastUtils.show(MyApplication.getContext(), wall.getString(R.string.no_update_for_today));
        } else {
            // Example: a list of three items formats update_generated with 3.
            ToastUtils.show(MyApplication.getContext(),
                    wall.getString(R.string.update_generated, data.size()));
        }
    }
}
