/*
 * Reports the result of a ChangeAlias request back to that screen: on success it hands over the
 * submitted text, and on error it passes the reason so the user can retry.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.callback.ApiCallback;

final class AliasCallback extends ApiCallback {
    final ChangeAlias alias;
    final String text;

    AliasCallback(ChangeAlias alias, String text) {
        this.alias = alias;
        this.text = text;
    }

    @Override public final void onSuccess(Object result) {
        alias.finishWithResult(text);
    }

    @Override public final void onError(String reason) {
        alias.showErrorAndRetry(reason);
    }
}
