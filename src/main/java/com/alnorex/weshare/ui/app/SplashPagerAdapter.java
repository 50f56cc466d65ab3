/*
 * Pager adapter over the owner's prebuilt list of page views. Each page's key object is the view
 * itself, so isViewFromObject compares by identity.
 */
package com.alnorex.weshare.ui.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class SplashPagerAdapter extends PagerAdapter {
  final Splash owner;

  SplashPagerAdapter(Splash owner) {
    this.owner = owner;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public int getCount() {
    return owner.pages.size();
  }

  @Override
  public Object instantiateItem(ViewGroup collection, int position) {
    // The view is taken from the list rather than inflated; it is added to the container and
    // returned as the page key.
    View view = owner.pages.get(position);
    collection.addView(view);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup collection, int position, Object view) {
    // Detaches the list's view for that position. The view stays in the list, so it can be added
    // again later.
    collection.removeView(owner.pages.get(position));
  }
}
