package com.alnorex.weshare.ui.video;

final class ProgressRunnable implements Runnable {

  private final VideoCrop crop;

  private ProgressRunnable(VideoCrop crop) {
    this.crop = crop;
  }

  ProgressRunnable(VideoCrop crop, byte ignored) {
    this(crop);
  }

  @Override
  public void run() {
    // A player released in onDestroy or stopped with its surface ends the updates.
    if (crop.mediaPlayer == null || !crop.mediaPlayer.isPlaying()) {
      return;
    }
    int seconds = crop.mediaPlayer.getCurrentPosition() / 1000;
    VideoCrop.updateCurrentTime(crop, seconds);
    // Playback stops at the end of the range and goes back to its start; otherwise this runs
    // again in 200 ms.
    if (seconds >= crop.endSecond) {
      crop.togglePlayback(true);
      crop.mediaPlayer.seekTo(crop.startSecond * 1000);
    } else {
      crop.handler.postDelayed(this, 200L);
    }
  }
}
