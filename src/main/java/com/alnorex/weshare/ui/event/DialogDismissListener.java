/*
 * When its dialog is dismissed, marks the page's presenter as dismissed and hides the soft
 * keyboard from the page's message field.
 */
package com.alnorex.weshare.ui.event;

import android.content.DialogInterface;

import com.alnorex.weshare.util.KeyboardUtils;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    private final EventMainPage page;

    DialogDismissListener(final EventMainPage page) {
        this.page = page;
    }

    @Override public final void onDismiss(final DialogInterface dialog) {
        page.presenter.dismissed = true;
        KeyboardUtils.hideSoftInput(page,
                page.messageLayout.getEditText());
    }
}
