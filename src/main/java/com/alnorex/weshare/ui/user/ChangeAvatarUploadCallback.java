/*
 * Ends an avatar upload by first dismissing the progress dialog it was given, then either closing
 * the activity with RESULT_OK or showing an error toast.
 */
package com.alnorex.weshare.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

final class ChangeAvatarUploadCallback extends ApiCallback {
    private final ProgressDialog dialog;
    private final ChangeAvatar activity;

    ChangeAvatarUploadCallback(ChangeAvatar activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object obj) {
        DialogUtils.dismissDialog(dialog);
        ToastUtils.show(activity, (int) R.string.toast_avatar_uploaded);
        // The result is set before finish so the caller that started this activity receives
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onError(String str) {
        DialogUtils.dismissDialog(dialog);
        // A null message falls back to the generic failure string; any other text is shown as
        // given.
        if (str == null) {
            ToastUtils.show(activity, (int) R.string.toast_avatar_upload_failed);
        } else {
            ToastUtils.show(activity, str);
        }
    }
}
