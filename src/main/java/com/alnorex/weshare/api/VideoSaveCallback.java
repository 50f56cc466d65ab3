/*
 * Chains a second step. The string result is passed, with the saved arguments, to
 * FriendService.changePassword. On error, this callback's state is copied to the wrapped callback
 * before it receives the failure message.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;

final class VideoSaveCallback extends ApiCallback<String> {
    final VideoSaveArgs args;

    VideoSaveCallback(VideoSaveArgs args) {
        this.args = args;
    }

    @Override
    public final void onSuccess(String result) {
        VideoSaveArgs saveArgs = this.args;
        FriendService.changePassword(saveArgs.tag, result, saveArgs.path, saveArgs.title, saveArgs.callback);
    }

    @Override
    public final void onError(String errorMessage) {
        setState(this.args.callback, state);
        notifyFailure(this.args.callback, errorMessage);
    }
}
