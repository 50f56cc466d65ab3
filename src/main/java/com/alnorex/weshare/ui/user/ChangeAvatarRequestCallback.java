/*
 * Reports the result of an avatar upload request as a toast, using a long toast built from the
 * returned string on success and a fixed message on failure.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class ChangeAvatarRequestCallback extends ApiCallback {
    private final ChangeAvatar activity;

    ChangeAvatarRequestCallback(ChangeAvatar activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success payload is cast to String, so any other payload type throws here.
        String str = (String) obj;
        ToastUtils.showLong(activity, activity.getString(R.string.toast_upload_avatar_request_sent, new Object[]{str}));
    }

    @Override
    public final void onError(String str) {
        ToastUtils.show(activity, (int) R.string.toast_upload_avatar_request_failed);
    }
}
