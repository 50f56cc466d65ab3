/*
 * Opens the soft keyboard for the page's editText when run; as a Runnable it can be posted to run
 * later.
 */
package com.alnorex.weshare.ui.common;

import com.alnorex.weshare.util.KeyboardUtils;

final class ShowKeyboardRunnable implements Runnable {
    final EditTextPage page;

    ShowKeyboardRunnable(EditTextPage editTextPage) {
        page = editTextPage;
    }

    @Override
    public final void run() {
        KeyboardUtils.showSoftInput(page, page.editText);
    }
}
