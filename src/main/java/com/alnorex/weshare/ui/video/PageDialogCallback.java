/*
 * Finishes a report request started from a dialog. The dialog is dismissed on both success and
 * error, then a toast shows either the report-done string or the server's error message.
 */
package com.alnorex.weshare.ui.video;

import android.app.Dialog;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class PageDialogCallback extends ApiCallback {

  private final VideoMainPage page;
  private final Dialog dialog;

  PageDialogCallback(VideoMainPage page, Dialog dialog) {
    this.page = page;
    this.dialog = dialog;
  }

  @Override
  public void onSuccess(Object data) {
    dialog.dismiss();
    ToastUtils.show(page, R.string.dialog_video_report_done);
  }

  @Override
  public void onError(String message) {
    dialog.dismiss();
    ToastUtils.show(page, message);
  }
}
