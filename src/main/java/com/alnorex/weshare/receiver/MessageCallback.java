/*
 * Handles the server result of an agree action on a stored AppMessage. On success it passes the
 * message to AppMessages.delete; on error it does the same when the inherited state is 111 or 107,
 * and otherwise shows the error text as a toast.
 */
package com.alnorex.weshare.receiver;

import com.alnorex.weshare.api.AppMessages;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.util.ToastUtils;

final class MessageCallback extends ApiCallback {
  final NotificationReceiver receiver;
  final AppMessage message;

  MessageCallback(NotificationReceiver receiver, AppMessage message) {
    this.receiver = receiver;
    this.message = message;
  }

  @Override
  public final void onSuccess(Object result) {
    // 成功，删除消息
    AppMessages.delete(this.message);
  }

  @Override
  public final void onError(String msg) {
    // 错误码为 111 或 107 时同样删除消息，其余情况提示错误
    if (this.state == 111 || this.state == 107) {
      AppMessages.delete(this.message);
    } else {
      ToastUtils.show(MyApplication.getContext(), msg);
    }
  }
}
