/*
 * Reports the result of saving an event location to the ChangeEventLocation screen: success
 * finishes it with the saved value, and failure shows the error with a retry.
 */
package com.alnorex.weshare.ui.event;

import com.alnorex.weshare.callback.ApiCallback;

final class ChangeEventLocationCallback extends ApiCallback {

    final String value;
    final ChangeEventLocation location;

    ChangeEventLocationCallback(ChangeEventLocation location, String value) {
        this.location = location;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Both outcomes are ignored when the value is null.
        if (this.value != null) {
            this.location.finishWithResult(this.value);
        }
    }

    @Override
    public final void onError(String error) {
        if (this.value != null) {
            this.location.showErrorAndRetry(error);
        }
    }
}
