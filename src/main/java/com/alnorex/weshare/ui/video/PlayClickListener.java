/*
 * Passes a click to togglePlayback(false), the same call VideoClickListener makes for a tap on the
 * video.
 */
package com.alnorex.weshare.ui.video;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {

  private final VideoCrop crop;

  PlayClickListener(VideoCrop crop) {
    this.crop = crop;
  }

  @Override
  public void onClick(View view) {
    // Pauses while playing, otherwise starts.
    crop.togglePlayback(false);
  }
}
