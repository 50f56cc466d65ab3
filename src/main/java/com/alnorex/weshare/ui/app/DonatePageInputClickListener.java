/*
 * Tapping moves focus to the owner's custom amount field and then raises the soft keyboard for
 * that field.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

import com.alnorex.weshare.util.KeyboardUtils;

final class DonatePageInputClickListener implements View.OnClickListener {
  final DonatePage owner;

  DonatePageInputClickListener(DonatePage owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Focus is requested first so the keyboard is shown for a field that already holds focus.
    owner.customAmountInput.requestFocus();
    KeyboardUtils.showSoftInput(owner, owner.customAmountInput);
  }
}
