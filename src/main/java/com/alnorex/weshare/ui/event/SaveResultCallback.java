/*
 * Ends a save started from the event page. Both outcomes dismiss the page's progress dialog. On
 * success, the flag given at construction picks between finish_save and session_expired for the
 * toast; on error, the server's message is toasted.
 */
package com.alnorex.weshare.ui.event;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

final class SaveResultCallback extends ApiCallback {

    final EventMainPage page;
    final boolean success;

    SaveResultCallback(final EventMainPage page, final boolean success) {
        this.page = page;
        this.success = success;
    }

    @Override public final void onSuccess(final Object result) {
        DialogUtils.dismissDialog(page.progressDialog);
        ToastUtils.show(page,
                success ? R.string.finish_save : R.string.session_expired);
    }

    @Override public final void onError(final String errorMessage) {
        DialogUtils.dismissDialog(page.progressDialog);
        ToastUtils.show(page, errorMessage);
    }
}
