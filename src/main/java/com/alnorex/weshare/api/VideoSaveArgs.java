/*
 * Bundles the tag, file path, title and callback that VideoSaveCallback passes to
 * FriendService.changePassword once its string result arrives.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;

final class VideoSaveArgs {
    String path;
    ApiCallback<Void> callback;
    String tag;
    String title;

    public VideoSaveArgs(String tag, String file, String name, ApiCallback<Void> callback) {
        this.tag = tag;
        this.path = file;
        this.title = name;
        this.callback = callback;
    }
}
