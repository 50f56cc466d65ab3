/*
 * Click handler that closes the recording screen by calling finish on it.
 */
package com.alnorex.weshare.ui.video;

import android.view.View;

final class RecordCloseListener implements View.OnClickListener {

  private final VideoRecord record;

  RecordCloseListener(VideoRecord record) {
    this.record = record;
  }

  @Override
  public void onClick(View view) {
    record.finish();
  }
}
