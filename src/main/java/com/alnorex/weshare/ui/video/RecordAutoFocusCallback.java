/*
 * Updates the focus marker after a camera autofocus attempt; nothing happens when no marker view
 * exists.
 */
package com.alnorex.weshare.ui.video;

import android.hardware.Camera;
import android.view.View;

import com.alnorex.weshare.widget.CornerMarkView;
import com.alnorex.weshare.widget.HideRunnable;

final class RecordAutoFocusCallback implements Camera.AutoFocusCallback {

  private final VideoRecord record;

  RecordAutoFocusCallback(VideoRecord record) {
    this.record = record;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (record.focusView != null) {
      CornerMarkView view = record.focusView;
      // A success draws the marker pressed and schedules a HideRunnable 750 ms later, kept in
      // hideCallback; a failure hides the marker at once.
      if (success) {
        view.pressed = true;
        view.invalidate();
        view.hideCallback = new HideRunnable(view);
        view.postDelayed(view.hideCallback, 750L);
      } else {
        view.setVisibility(View.INVISIBLE);
      }
    }
  }
}
