/*
 * Relays the outcome of an event description update to the ChangeEventDescription screen. On
 * success it hands back the description it was built with; on error it passes the message to
 * showErrorAndRetry.
 */
package com.alnorex.weshare.ui.event;

import com.alnorex.weshare.callback.ApiCallback;

final class DescriptionUpdateCallback extends ApiCallback {

    final ChangeEventDescription owner;
    final String description;

    DescriptionUpdateCallback(final ChangeEventDescription owner, final String description) {
        this.owner = owner;
        this.description = description;

    }

    @Override public final void onSuccess(final Object result) {
        owner.finishWithResult(description);
    }

    @Override public final void onError(final String errorMessage) {
        owner.showErrorAndRetry(errorMessage);
    }

}
