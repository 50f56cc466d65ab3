package com.alnorex.weshare.ui.video;

import android.content.DialogInterface;

final class UploadCancelListener implements DialogInterface.OnClickListener {

  private final VideoUpload upload;

  UploadCancelListener(VideoUpload upload) {
    this.upload = upload;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any button on the dialog turns the uploading state off.
    upload.setUploading(false);
  }
}
