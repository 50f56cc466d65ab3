/*
 * Ignores success and, on error, shows the message as a toast; when the page has no video yet, the
 * error view is shown as well.
 */
package com.alnorex.weshare.ui.video;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class PageErrorCallback extends ApiCallback {

  private final VideoMainPage page;

  PageErrorCallback(VideoMainPage page) {
    this.page = page;
  }

  @Override
  public void onSuccess(Object data) {
  }

  @Override
  public void onError(String message) {
    ToastUtils.show(page, message);
    if (page.video == null) {
      page.showErrorView();
    }
  }
}
