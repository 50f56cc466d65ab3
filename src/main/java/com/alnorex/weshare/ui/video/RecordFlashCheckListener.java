/*
 * Click handler that flips the camera-switch button and switches the camera to match its new
 * state.
 */
package com.alnorex.weshare.ui.video;

import android.view.View;

final class RecordFlashCheckListener implements View.OnClickListener {

  private final VideoRecord record;

  RecordFlashCheckListener(VideoRecord record) {
    this.record = record;
  }

  @Override
  public void onClick(View view) {
    boolean checked = !record.switchCameraButton.isChecked();
    record.switchCameraButton.setChecked(checked);
    // Flash stays disabled while checked; when unchecked, it is enabled only if hasFlash is true.
    if (checked) {
      record.flashButton.setEnabled(false);
    } else {
      record.flashButton.setEnabled(record.hasFlash);
    }
    VideoRecord.switchCamera(record, checked);
  }
}
