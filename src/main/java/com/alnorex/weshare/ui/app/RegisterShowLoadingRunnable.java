/*
 * Runnable that makes the register screen's loading view visible; since it changes a view, it must
 * run on the UI thread.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class RegisterShowLoadingRunnable implements Runnable {
    final Register register;

    RegisterShowLoadingRunnable(Register register) {
        this.register = register;
	}
	
	@Override
	public final void run() {
        register.loadingView.setVisibility(View.VISIBLE);
    }
}
