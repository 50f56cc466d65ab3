/*
 * Groups the counter, input and title views of one EditTextPage; the public constructor ignores
 * its byte argument and only stores the page.
 */
package com.alnorex.weshare.ui.common;

import android.widget.EditText;
import android.widget.TextView;

public final class EditPageViews {
    public TextView counterView;
    public EditText inputView;
    public TextView titleView;
    final EditTextPage page;

    private EditPageViews(EditTextPage editTextPage) {
        page = editTextPage;
    }

    public EditPageViews(EditTextPage editTextPage, byte unused) {
        this(editTextPage);
    }
}
