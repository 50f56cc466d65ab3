/*
 * Dialog button handler that deletes the page's video, whichever button index it receives.
 */
package com.alnorex.weshare.ui.video;

import android.content.DialogInterface;

final class PageDeleteDialogListener implements DialogInterface.OnClickListener {

  private final VideoMainPage page;

  PageDeleteDialogListener(VideoMainPage page) {
    this.page = page;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    page.deleteVideo();
  }
}
