/*
 * Reports the result of saving event times: success hands the saved values array to
 * ChangeEventTime.onTimeSaved, and failure shows the error with a retry option.
 */
package com.alnorex.weshare.ui.event;

import com.alnorex.weshare.callback.ApiCallback;

final class ChangeEventTimeCallback extends ApiCallback {

    final String[] values;
    final ChangeEventTime time;

    ChangeEventTimeCallback(ChangeEventTime time, String[] values) {
        this.time = time;
        this.values = values;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.time.onTimeSaved(this.values);
    }

    @Override
    public final void onError(String error) {
        this.time.showErrorAndRetry(error);
    }
}
