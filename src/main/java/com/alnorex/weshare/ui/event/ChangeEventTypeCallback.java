/*
 * Reports the result of saving an event type to ChangeEventType; both outcomes call onContentSet
 * first.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;

final class ChangeEventTypeCallback extends ApiCallback {

    final int value;
    final ChangeEventType type;

    ChangeEventTypeCallback(ChangeEventType type, int value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object obj) {
        ChangeEventType type = this.type;
        int result = this.value;
        type.onContentSet();
        Intent data = new Intent();
        data.putExtra(ExtraKeys.result, result);
        // -1 is Activity.RESULT_OK, so the caller receives the chosen type int under
        // ExtraKeys.result.
        type.setResult(-1, data);
        type.ensureLoadingView();
    }

    @Override
    public final void onError(String error) {
        ChangeEventType type = this.type;
        type.onContentSet();
        type.showToast(error);
        // The saving flag is cleared only on failure; success leaves it set.
        type.saving = false;
    }
}
