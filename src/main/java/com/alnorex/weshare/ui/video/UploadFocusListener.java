package com.alnorex.weshare.ui.video;

import android.view.View;

final class UploadFocusListener implements View.OnFocusChangeListener {

  private final VideoUpload upload;
  private final View.OnFocusChangeListener listener;

  UploadFocusListener(VideoUpload upload, View.OnFocusChangeListener listener) {
    this.upload = upload;
    this.listener = listener;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // The wrapped listener gets focus changes only while no upload runs; others are dropped.
    if (!upload.uploadStarted) {
      listener.onFocusChange(view, hasFocus);
    }
  }
}
