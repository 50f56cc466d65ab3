/*
 * Editor action handler for the login form. The Done key hides the keyboard from the password
 * field and clicks the submit view, reusing that view's click handling.
 */
package com.alnorex.weshare.ui.app;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alnorex.weshare.util.KeyboardUtils;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
  final Login owner;
  final View submitView;

  LoginEditorActionListener(Login owner, View submitView) {
    this.owner = owner;
    this.submitView = submitView;
  }

  @Override
  public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
    if (id == EditorInfo.IME_ACTION_DONE) {
      KeyboardUtils.hideSoftInput(owner, owner.passwordInput);
      submitView.performClick();
      return true;
    }

    // Actions other than Done return false, so the editor's default handling still runs for them.
    return false;
  }
}
