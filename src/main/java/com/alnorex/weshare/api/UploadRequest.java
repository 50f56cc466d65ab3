/*
 * Holds the parameters of one upload. The constructor fills the callback, id, path and name, and
 * leaves thumbPath and remark null.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;

final class UploadRequest {
    ApiCallback<Void> callback;
    int userId;
    String path;
    String thumbPath;
    String name;
    String remark;

    public UploadRequest(ApiCallback<Void> callback, int id, String path, String name) {
        this.callback = callback;
        this.userId = id;
        this.path = path;
        this.name = name;
    }
}
