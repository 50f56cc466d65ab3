/*
 * Lets the Done key of a dialog's text field act like the dialog's button: it dismisses the dialog
 * first, then runs the given click listener.
 */
package com.alnorex.weshare.ui.event;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alnorex.weshare.util.DialogUtils;

final class DialogSubmitListener implements TextView.OnEditorActionListener {

    private final EventMainPage page;
    private final AlertDialog dialog;
    private final DialogInterface.OnClickListener listener;

    DialogSubmitListener(final EventMainPage page, final AlertDialog dialog,
            final DialogInterface.OnClickListener listener) {
        this.page = page;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            DialogUtils.dismissDialog(dialog);
            // The listener receives a null dialog and 0 as which, so it must not depend on either
            // argument.
            listener.onClick(null, 0);
        }

        // Returning false leaves the action unconsumed, so the field still gets its default
        // handling.
        return false;
    }
}
