/*
 * A Runnable that opens the soft keyboard on the page's old password field when it runs.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.util.KeyboardUtils;

final class ChangePasswordFocusTask implements Runnable {
    private final ChangePassword page;

    ChangePasswordFocusTask(ChangePassword page) {
        this.page = page;
    }

    @Override
    public final void run() {
        KeyboardUtils.showSoftInput(page, page.oldPasswordField);
    }
}
