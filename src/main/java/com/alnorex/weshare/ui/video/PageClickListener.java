/*
 * Click handler that opens the user profile of the author of the page's current video.
 */
package com.alnorex.weshare.ui.video;

import android.view.View;

final class PageClickListener implements View.OnClickListener {

  private final VideoMainPage page;

  PageClickListener(VideoMainPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    page.openUserProfile(page.video.getAuthor());
  }
}
