/*
 * When the watched view gains focus, it selects amount slot 7 on the owner. Losing focus does
 * nothing.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class DonatePageFocusListener implements View.OnFocusChangeListener {
  final DonatePage owner;

  DonatePageFocusListener(DonatePage owner) {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      DonatePage.selectAmount(owner, 7);
    }
  }
}
