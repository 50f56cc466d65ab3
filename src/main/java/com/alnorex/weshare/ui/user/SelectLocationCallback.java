/*
 * Handles saving a chosen location: success leaves the page, failure replaces any current toast
 * with the error, and onFinish clears the page's saving state.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class SelectLocationCallback extends ApiCallback {
    private final SelectLocation location;

    SelectLocationCallback(SelectLocation location) {
        this.location = location;
    }

    @Override
    public final void onSuccess(Object obj) {
        location.exitPage();
    }

    @Override
    public final void onError(String str) {
        // The earlier toast is cancelled first so the error appears at once instead of queuing
        // behind it.
        location.cancelToast();
        ToastUtils.show(location, str);
    }

    @Override
    public final void onFinish() {
        SelectLocation.clearSaving(location);
    }
}
