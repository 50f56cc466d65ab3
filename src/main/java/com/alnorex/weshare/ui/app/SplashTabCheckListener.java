/*
 * Turns a checked indicator button into a pager page: the second, third and fourth buttons map to
 * pages 1 to 3, and any other id maps to page 0.
 */
package com.alnorex.weshare.ui.app;

import android.widget.RadioGroup;

import com.alnorex.weshare.R;

final class SplashTabCheckListener implements RadioGroup.OnCheckedChangeListener {
  final Splash owner;

  SplashTabCheckListener(Splash owner) {
    this.owner = owner;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Does nothing until the pager exists.
    if (owner.viewPager != null) {
      int current = owner.viewPager.getCurrentItem();
      int pagerID = 0;

      switch (checkedId) {
        case R.id.splash_radio_second:
          pagerID = 1;
          break;
        case R.id.splash_radio_third:
          pagerID = 2;
          break;
        case R.id.splash_radio_fourth:
          pagerID = 3;
          break;
      }

      // Skips redundant moves, such as when SplashPageChangeListener checked the button after the
      // pager had already reached that page.
      if (current != pagerID) {
        owner.viewPager.setCurrentItem(pagerID);
      }
    }
  }
}
