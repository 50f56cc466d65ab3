/*
 * Callback whose success result is ignored and whose errors are shown as a toast, except for two
 * status codes that are silenced.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class PhotoRankErrorCallback extends ApiCallback {

    final PhotoRankPage page;

    PhotoRankErrorCallback(final PhotoRankPage page) {
        this.page = page;
    }

    @Override
    public final void onSuccess(Object data) {
    }

    @Override
    public final void onError(String message) {
        // these status codes are not reported to the user
        if (state == 108
                || state == 112) {
            // The state checked here is a field of ApiCallback, not a parameter of this method.
            return;
        }

        ToastUtils.showToast(page, message);
    }
}
