/*
 * Handler callback that enables the record button on any message and returns false, so the
 * Handler's own handleMessage still runs.
 */
package com.alnorex.weshare.ui.video;

import android.os.Handler;
import android.os.Message;

final class RecordHandlerCallback implements Handler.Callback {

  private final VideoRecord record;

  RecordHandlerCallback(VideoRecord record) {
    this.record = record;
  }

  @Override
  public boolean handleMessage(Message msg) {
    record.recordButton.setEnabled(true);
    return false;
  }
}
