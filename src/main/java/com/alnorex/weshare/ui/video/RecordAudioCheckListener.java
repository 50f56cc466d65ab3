/*
 * Click handler that flips the flash button's checked state itself and then passes the new state
 * to VideoRecord.toggleFlash.
 */
package com.alnorex.weshare.ui.video;

import android.view.View;

final class RecordAudioCheckListener implements View.OnClickListener {

  private final VideoRecord record;

  RecordAudioCheckListener(VideoRecord record) {
    this.record = record;
  }

  @Override
  public void onClick(View view) {
    boolean checked = !record.flashButton.isChecked();
    record.flashButton.setChecked(checked);
    VideoRecord.toggleFlash(record, checked);
  }
}
