/*
 * Sends a click on its view to VideoCrop.confirmCrop for the crop screen it holds.
 */
package com.alnorex.weshare.ui.video;

import android.view.View;

final class CropConfirmListener implements View.OnClickListener {

  private final VideoCrop crop;

  CropConfirmListener(VideoCrop crop) {
    this.crop = crop;
  }

  @Override
  public void onClick(View view) {
    VideoCrop.confirmCrop(crop);
  }
}
