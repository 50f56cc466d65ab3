/*
 * On the Done editor action, clicks the reset screen's submit button, so the keyboard action
 * follows the button's path.
 */
package com.alnorex.weshare.ui.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PasswordEditorListener implements TextView.OnEditorActionListener {
  final ResetPassword owner;

  PasswordEditorListener(ResetPassword owner) {
    this.owner = owner;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      owner.submitButton.performClick();
    }

    // Returns false even after handling Done, so the editor's default action for it still runs.
    return false;
  }
}
