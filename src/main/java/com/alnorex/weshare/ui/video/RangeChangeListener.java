package com.alnorex.weshare.ui.video;

import com.edmodo.rangebar.RangeBar;

final class RangeChangeListener implements RangeBar.OnRangeBarChangeListener {

  private final VideoCrop crop;

  RangeChangeListener(VideoCrop crop) {
    this.crop = crop;
  }

  @Override
  public void onIndexChangeListener(RangeBar rangeBar, int leftIndex, int rightIndex) {
    // One tick is one second, so the indices are the range in seconds.
    crop.updateTimeLabels(leftIndex, rightIndex);
    VideoCrop.seekToRange(crop, leftIndex, rightIndex);
  }
}
