/*
 * Once-a-second recording timer that counts elapsedSeconds up to 20 and updates the timer display,
 * then stops reposting.
 */
package com.alnorex.weshare.ui.video;

final class RecordTimerRunnable implements Runnable {

  private final VideoRecord record;

  RecordTimerRunnable(VideoRecord record) {
    this.record = record;
  }

  @Override
  public void run() {
    if (record.elapsedSeconds < 20) {
      record.elapsedSeconds++;
      record.updateTimer(record.elapsedSeconds);
      // From the second tick on, each tick sends the handler an empty message 0, e.g. at 2, 3, …
      // 20.
      if (record.elapsedSeconds >= 2) {
        record.handler.sendEmptyMessage(0);
      }
      record.handler.postDelayed(record.timerRunnable, 1000);
    }
  }
}
