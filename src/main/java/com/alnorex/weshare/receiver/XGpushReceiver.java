/*
 * Receives callbacks from the XGPush library. Registration, tag and notification callbacks only
 * check their arguments and build local text, apart from a toast on notification clicks. The
 * working path is onTextMessage: it reads the JSON fields id, seq and cmd from the pushed text and
 * asks MessageSyncManager either to send an operation or to fetch messages up to that sequence.
 * The userId field is filled from preferences on the first message and only gates this work.
 */
package com.alnorex.weshare.receiver;

import android.content.Context;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.messaging.MessageSyncManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送广播接收器
 * XGPushBaseReceiver 用于推拉消息接收
 */
public class XGpushReceiver extends XGPushBaseReceiver {
  private static final String TAG = XGpushReceiver.class.getSimpleName();
  /**
   * -1 means the user is not known yet. onTextMessage tries to read it again on every message
   * until it gets a real id.
   */
  private int userId = -1;

  /**
   * 反注册的回调
   *
   * @param context   上下文
   * @param errorCode 错误码
   */
  @Override
  public void onUnregisterResult(Context context, int errorCode) {
  }

  /**
   * 设置标签的回调
   *
   * @param context   上下文
   * @param errorCode 错误码，0表示成功
   * @param tagName   设置的标签。
   */
  @Override
  public void onSetTagResult(Context context, int errorCode, String tagName) {
    if (context == null) {
      return;
    }
    String text = "";
    if (errorCode == 0) {
      text = "\"" + tagName + "\"设置成功";
    } else {
      text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
    }
  }

  /**
   * 删除标签的回调
   *
   * @param context   上下文
   * @param errorCode 错误码，0表示成功
   * @param tagName   删除的标签。
   */
  @Override
  public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    if (context == null) {
      return;
    }
    String text = "";
    if (errorCode == 0) {
      text = "\"" + tagName + "\"删除成功";
    } else {
      text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
    }
  }

  /**
   * 收到通知的回调
   *
   * @param context    上下文
   * @param xgPushShowedResult 收到的通知对象
   */
  @Override
  public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
    if (context == null || xgPushShowedResult == null) {
      return;
    }
  }

  /**
   * 通知被点击的回调
   *
   * @param context    上下文
   * @param xgPushClickedResult 通知被点击的结果
   */
  @Override
  public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
    if (context == null || xgPushClickedResult == null) {
      return;
    }
    String text = "";
    if (xgPushClickedResult.getActionType() == 0) {
      // 通知被打开
      text = "通知被打开 :" + xgPushClickedResult;
    } else if (xgPushClickedResult.getActionType() == 2) {
      // 通知被清除
      text = "通知被清除 :" + xgPushClickedResult;
    }
    // The toast is shown for every click, whatever the action type.
    Toast.makeText(context, "广播接收到通知被点击:" + xgPushClickedResult.toString(), Toast.LENGTH_SHORT).show();
    // 获取自定义key-value
    String customContent = xgPushClickedResult.getCustomContent();
    // Null or empty custom content is skipped. Malformed JSON is printed and then ignored.
    if (customContent != null && customContent.length() != 0) {
      try {
        JSONObject obj = new JSONObject(customContent);
        if (!obj.isNull("key")) {
          String value = obj.getString("key");
        }
      } catch (JSONException e1) {
        e1.printStackTrace();
      }
    }
  }

  /**
   * 注册
   *
   * @param context   上下文
   * @param errorCode 错误码，0表示注册成功
   * @param xGRegisterResult 注册结果
   */
  @Override
  public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xGRegisterResult) {
    if (context == null || xGRegisterResult == null) {
      return;
    }
    String text = "";
    if (errorCode == 0) {
      text = xGRegisterResult + "注册成功";
      // 在这里拿token
      String token = xGRegisterResult.getToken();
    } else {
      text = xGRegisterResult + "注册失败，错误码：" + errorCode;
    }
  }

  @Override
  public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
    if (context == null || xgPushTextMessage == null) {
      return;
    }
    xgPushTextMessage.toString();
    if (userId == -1) {
      // If the stored id still decodes to -1, push is registered again with the account "*". This
      // message is dropped, and the next one retries the lookup.
      userId = CryptoUtils.decodeId(context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getString("id", null));
      if (userId == -1) {
        XGPushManager.registerPush(context, "*");
        return;
      }
    }
    String content = xgPushTextMessage.getContent();
    if (content != null && content.length() != 0) {
      try {
        JSONObject json = new JSONObject(content);
        // optInt gives 0 for a missing or non-numeric key. For example, {"id":5,"seq":12,"cmd":1}
        // leads to requestMessages(5, 12, 12).
        int accountId = json.optInt("id");
        int maxSeq = json.optInt("seq");
        int cmd = json.optInt("cmd");
        String text = "id =" + accountId + " max_seq =" + maxSeq + " cmd =" + cmd;
        // For cmd 666 the account id is ignored, and sendOperation gets -1, 3 and maxSeq as both
        // bounds.
        if (cmd == 666) {
          MessageSyncManager.getInstance(context).sendOperation(-1, 3, maxSeq, maxSeq);
        } else {
          MessageSyncManager.getInstance(context).requestMessages(accountId, maxSeq, maxSeq);
        }
      } catch (JSONException e) {
        // Content that is not valid JSON is printed and dropped, and nothing is synced.
        e.printStackTrace();
      }
    }
  }
}
