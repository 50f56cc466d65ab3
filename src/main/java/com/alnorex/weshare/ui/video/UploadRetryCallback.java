package com.alnorex.weshare.ui.video;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

final class UploadRetryCallback extends ApiCallback {

  private final VideoUpload upload;

  UploadRetryCallback(VideoUpload upload) {
    this.upload = upload;
  }

  @Override
  public void onSuccess(Object data) {
    // Skipped once destroyed; success clears the cancelled state and ends the upload before the
    // screen closes with RESULT_OK.
    if (!upload.destroyed) {
      DialogUtils.dismissDialog(upload.processingProgress);
      upload.uploadCanceled = false;
      upload.uploadStarted = false;
      upload.setUploading(true);
    }
  }

  @Override
  public void onError(String message) {
    if (!upload.destroyed) {
      DialogUtils.dismissDialog(upload.processingProgress);
      // Access-denied and event-not-found messages are only shown; any other failure, including a
      // null message, only ends the upload.
      if (message != null && (message.equals(upload.getString(R.string.err_access_denied)) ||
          message.equals(upload.getString(R.string.err_event_not_found)))) {
        ToastUtils.show(upload, message);
      } else {
        upload.uploadStarted = false;
      }
    }
  }

  @Override
  public void onProgress(long uploaded, long size) {
    upload.updateProcessingProgress(uploaded, size);
  }

  @Override
  public void onFinish() {
    upload.showUploadResult();
  }
}
