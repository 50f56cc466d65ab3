/*
 * Record button handler: a press when idle starts recording, and a press while recording stops it
 * and then calls finishWithResult.
 */
package com.alnorex.weshare.ui.video;

import android.view.View;

final class RecordToggleListener implements View.OnClickListener {

  private final VideoRecord record;

  RecordToggleListener(VideoRecord record) {
    this.record = record;
  }

  @Override
  public void onClick(View view) {
    if (!record.recording) {
      VideoRecord.startRecording(record);
    } else {
      record.stopRecording();
      record.finishWithResult();
    }
  }
}
