/*
 * Reports the result of saving an event subject: success finishes ChangeEventSubject with the
 * saved value as its result, and failure shows the error with a retry option.
 */
package com.alnorex.weshare.ui.event;

import com.alnorex.weshare.callback.ApiCallback;

final class ChangeEventSubjectCallback extends ApiCallback {

    final String value;
    final ChangeEventSubject subject;

    ChangeEventSubjectCallback(ChangeEventSubject subject, String value) {
        this.subject = subject;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.subject.finishWithResult(this.value);
    }

    @Override
    public final void onError(String error) {
        this.subject.showErrorAndRetry(error);
    }
}
