/*
 * Closes the share dialog held by its DialogShowListener when the negative button is tapped, in
 * place of the button's default handling.
 */
package com.alnorex.weshare.util.qrcode;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final DialogShowListener parent;

    CancelClickListener(DialogShowListener dialogShowListener) {
        parent = dialogShowListener;
    }

    @Override public final void onClick(View view) {
        parent.dialog.dismiss();
    }
}
