package com.alnorex.weshare.ui.video;

import android.content.DialogInterface;

final class UploadCancelListener implements DialogInterface.OnClickListener {

  private final VideoUpload upload;

  UploadCancelListener(VideoUpload upload) {
    this.upload = upload;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The exit dialog's OK button gives the upload up and closes the screen.
    upload.setUploading(false);
  }
}
