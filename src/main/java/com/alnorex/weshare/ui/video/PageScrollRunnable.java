/*
 * Posted task that scrolls the page's list so the item at the stored position sits flush with the
 * list's top edge.
 */
package com.alnorex.weshare.ui.video;

final class PageScrollRunnable implements Runnable {

  private final VideoMainPage page;
  private final int position;

  PageScrollRunnable(VideoMainPage page, int position) {
    this.page = page;
    this.position = position;
  }

  @Override
  public void run() {
    page.listView.setSelectionFromTop(position, 0);
  }
}
