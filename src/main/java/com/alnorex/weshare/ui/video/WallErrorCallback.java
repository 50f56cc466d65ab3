/*
 * Callback whose success does nothing and whose error path shows the message as a toast, filtered
 * by the state field inherited from ApiCallback.
 */
package com.alnorex.weshare.ui.video;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class WallErrorCallback extends ApiCallback {

  private final VideoWall wall;

  WallErrorCallback(VideoWall wall) {
    this.wall = wall;
  }

  @Override
  public void onSuccess(Object data) {
  }

  @Override
  public void onError(String message) {
    // error codes 108 and 112 are not shown to the user
    switch (state) {
      case 108:
      case 112:
        break;
      // Any other state value, including 0, shows the message.
      default:
        ToastUtils.show(wall, message);
        break;
    }
  }
}
