/*
 * Routes the result of a description update back to the editing page, handing it the text captured
 * at request time on success and passing the error message on failure.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.callback.ApiCallback;

final class ChangeDescriptionCallback extends ApiCallback {
    private final ChangeDescription description;
    private final String text;

    ChangeDescriptionCallback(ChangeDescription description, String text) {
        this.description = description;
        this.text = text;
    }

    @Override
    public final void onSuccess(Object obj) {
        description.finishWithResult(text);
    }

    @Override
    public final void onError(String str) {
        description.showErrorAndRetry(str);
    }
}
