/*
 * Follows device orientation at normal sensor rate and snaps each reading with roundOrientation.
 * The last snapped angle is kept in rotationDegree for the next reading.
 */
package com.alnorex.weshare.ui.video;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

final class RecordOrientationListener extends OrientationEventListener {

  private final VideoRecord record;

  public RecordOrientationListener(VideoRecord record, Context context) {
    super(context, SensorManager.SENSOR_DELAY_NORMAL);
    this.record = record;
  }

  @Override
  public void onOrientationChanged(int orientation) {
    // Negative readings, such as ORIENTATION_UNKNOWN (-1) when the device lies flat, are ignored.
    if (orientation >= 0) {
      int current = record.rotationDegree;
      int degrees = VideoRecord.roundOrientation(orientation);
      // The controls are rotated only when the snapped angle changes.
      if (Math.abs(degrees - current) != 0) {
        VideoRecord.rotateControls(record, degrees);
      }
      // Stored even when unchanged, so the next reading compares against the latest snapped angle.
      record.rotationDegree = degrees;
    }
  }
}
