package com.alnorex.weshare.ui.video;

final class PlayProgressRunnable implements Runnable {

  private final VideoPlay play;

  private PlayProgressRunnable(VideoPlay play) {
    this.play = play;
  }

  PlayProgressRunnable(VideoPlay play, byte ignored) {
    this(play);
  }

  @Override
  public void run() {
    if (!play.stopped) {
      if (play.isReady()) {
        int pos = play.getPosition();
        // Advancing position passes false, an unchanged one passes true, and going backwards
        // leaves state alone.
        if (play.lastPosition < pos) {
          play.updatePlayState(false);
        } else if (play.lastPosition == pos) {
          play.updatePlayState(true);
        }
        play.lastPosition = pos;
      }
    } else {
      play.updatePlayState(false);
    }
    // Reposts itself every 500 ms, even when stopped.
    play.handler.postDelayed(this, 500);
  }
}
