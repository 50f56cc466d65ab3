/*
 * Tracks the main upload. Progress goes to updateUploadProgress. Success, unless the screen is
 * destroyed, dismisses the progress dialog, marks the upload started and calls onContentSet.
 * Finishing clears uploadCallback.
 */
package com.alnorex.weshare.ui.video;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.DialogUtils;

final class UploadTaskCallback extends ApiCallback {

  private final VideoUpload upload;

  UploadTaskCallback(VideoUpload upload) {
    this.upload = upload;
  }

  @Override
  public void onSuccess(Object data) {
    if (!upload.destroyed) {
      DialogUtils.dismissDialog(upload.uploadProgress);
      upload.uploadStarted = true;
      upload.onContentSet();
    }
  }

  @Override
  public void onProgress(long uploaded, long size) {
    upload.updateUploadProgress(uploaded, size);
  }

  @Override
  public void onFinish() {
    upload.uploadCallback = null;
  }
}
