/*
 * Posted by Register when the keyboard appears; it removes the loading view and scrolls the form
 * to the bottom so the inputs stay visible.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class RegisterHideLoadingRunnable implements Runnable {
    final Register register;

    RegisterHideLoadingRunnable(Register register) {
        this.register = register;
	}
	
	@Override
	public final void run() {
        register.loadingView.setVisibility(View.GONE);
        // Focus is saved before the full scroll and requested again afterwards, keeping the caret
        // in the field the user was typing in.
        View view = register.getCurrentFocus();
        register.scrollView.fullScroll(View.FOCUS_DOWN);
        if (view != null) {
            view.requestFocus();
        }
    }
}
