/*
 * Holds what one share dialog's buttons need and installs their click handlers once the dialog is
 * shown. The buttons can be fetched only after show. Replacing their handlers keeps the positive
 * button from closing the dialog on its first tap.
 */
package com.alnorex.weshare.util.qrcode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class DialogShowListener implements DialogInterface.OnShowListener {
    final ShareHelper host;
    final AlertDialog dialog;
    /**
     * Label the positive button switches to once the message input is revealed.
     * ConfirmClickListener compares the button text against it.
     */
    final String title;
    /**
     * 0 for a user, 1 for an event.
     */
    final int type;
    /**
     * Container for the message prompt and input. It stays hidden until the first positive tap.
     */
    final View view;
    final EditText input;

    DialogShowListener(ShareHelper shareHelper, AlertDialog alertDialog, String text, int typeValue,
                              View View, EditText editText) {
        host = shareHelper;
        dialog = alertDialog;
        title = text;
        type = typeValue;
        view = View;
        input = editText;
    }
    @Override public final void onShow(DialogInterface sit) {
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new ConfirmClickListener(this));
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new CancelClickListener(this));
    }
}
