/*
 * Keeps the splash indicator in step with the pager: when a page is selected, the radio button at
 * the same child index is checked.
 */
package com.alnorex.weshare.ui.app;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class SplashPageChangeListener implements ViewPager.OnPageChangeListener {
  final Splash owner;

  SplashPageChangeListener(Splash owner) {
    this.owner = owner;
  }

  /**
   * Scroll state and offsets are unused; only the final selection matters.
   */
  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Assumes indicatorGroup has one RadioButton child per page, in page order; selecting page 2
    // checks the third child.
    RadioButton button = (RadioButton) owner.indicatorGroup.getChildAt(position);
    button.setChecked(true);
  }
}
