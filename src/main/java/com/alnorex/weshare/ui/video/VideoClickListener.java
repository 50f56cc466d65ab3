package com.alnorex.weshare.ui.video;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {

  private final VideoCrop crop;

  VideoClickListener(VideoCrop crop) {
    this.crop = crop;
  }

  @Override
  public void onClick(View view) {
    // A tap on the video toggles playback like the play button.
    crop.togglePlayback(false);
  }
}
