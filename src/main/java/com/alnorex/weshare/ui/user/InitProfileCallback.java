/*
 * Shows profile-initialization request failures as a toast with the returned message; success does
 * nothing here.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class InitProfileCallback extends ApiCallback {
    private final InitProfile profile;

    InitProfileCallback(InitProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void onError(String str) {
        ToastUtils.show(profile, str);
    }
}
