package com.alnorex.weshare.ui.video;

import android.view.View;

final class UploadClickListener implements View.OnClickListener {

  private final VideoUpload upload;

  UploadClickListener(VideoUpload upload) {
    this.upload = upload;
  }

  @Override
  public void onClick(View view) {
    // Plays the picked video; no upload state is checked here.
    upload.playVideo();
  }
}
