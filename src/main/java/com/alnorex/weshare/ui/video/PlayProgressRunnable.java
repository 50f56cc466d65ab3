/*
 * Polling task that reposts itself every 500 ms on the play screen's handler to show or hide the
 * loading indicator during playback.
 */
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
    if (!play.bufferComplete) {
      if (play.isPlaying()) {
        int pos = play.ensureLoadingView();
        // A value from ensureLoadingView that has grown since the last tick hides the loading
        // view, one unchanged (e.g. 3000 twice) shows it, and a smaller one leaves it as it is.
        if (play.bufferPosition < pos) {
          play.setLoadingVisible(false);
        } else if (play.bufferPosition == pos) {
          play.setLoadingVisible(true);
        }
        play.bufferPosition = pos;
      }
    } else {
      play.setLoadingVisible(false);
    }
    play.handler.postDelayed(this, 500);
  }
}
