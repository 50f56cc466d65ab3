package com.alnorex.weshare.ui.video;

import android.os.Handler;
import android.os.Message;

final class PlaybackHandlerCallback implements Handler.Callback {

  private final VideoCrop crop;

  PlaybackHandlerCallback(VideoCrop crop) {
    this.crop = crop;
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Sent when a seek completes: the current time shows the new position, unless the player was
    // released meanwhile.
    if (crop.mediaPlayer != null) {
      VideoCrop.updateCurrentTime(crop, crop.mediaPlayer.getCurrentPosition() / 1000);
    }
    return true;
  }
}
