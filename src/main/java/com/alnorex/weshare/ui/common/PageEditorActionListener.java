/*
 * Submits the EditTextPage when the editor reports action id 6 and consumes the event; other
 * actions return false and keep their default handling.
 */
package com.alnorex.weshare.ui.common;

import android.view.KeyEvent;
import android.widget.TextView;

final class PageEditorActionListener implements TextView.OnEditorActionListener {
    final EditTextPage page;

    PageEditorActionListener(EditTextPage editTextPage) {
        page = editTextPage;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId != 6) {
            return false;
        }
        page.submit();
        return true;
    }
}
