/*
 * Dispatches the app's own broadcast actions. showTaskPrompt posts a notification whose tap,
 * discard and retry intents point back at pendingTaskPrompt, clearTasks and resumeTasks.
 * pendingTaskPrompt stores the failed-upload count in PhotoUploadManager.count, which
 * BaseActivity.onResume reads and resets, and then opens Splash. messageAgree and messageIgnore
 * both reset NotificationHelper.currentType and cancel its action notification. Agree then sends a
 * server call chosen by message type through MessageCallback; ignore only deletes the message by
 * id.
 */
package com.alnorex.weshare.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AppMessages;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.transfer.PhotoUploadManager;
import com.alnorex.weshare.ui.app.Splash;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.messaging.NotificationHelper;

// 消息通知的 Receiver
public class NotificationReceiver extends BroadcastReceiver {
  private static final String TAG = NotificationReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals(BroadcastActions.showTaskPrompt)) {
      // 要显示上传任务的提示
      abortBroadcast();
      // abortBroadcast above keeps lower-priority receivers of the ordered broadcast from also
      // handling it. The count defaults to 0 when the extra is missing.
      int count = intent.getIntExtra(ExtraKeys.count, 0);
      // 点提示意图
      Intent promptIntent = new Intent(BroadcastActions.pendingTaskPrompt);
      promptIntent.putExtra(ExtraKeys.count, count);
      // The three PendingIntents share request code 0 but have different actions, so they stay
      // separate. FLAG_UPDATE_CURRENT makes the tap intent carry the newest count.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, promptIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      // 点清除意图
      PendingIntent clearIntent = PendingIntent.getBroadcast(context, 0, new Intent(BroadcastActions.clearTasks), PendingIntent.FLAG_UPDATE_CURRENT);
      // 点重试意图
      PendingIntent retryIntent = PendingIntent.getBroadcast(context, 0, new Intent(BroadcastActions.resumeTasks), PendingIntent.FLAG_UPDATE_CURRENT);
      // 配置通知
      String content = context.getString(R.string.hint_photo_upload_failed2, count);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
              .setContentTitle(context.getString(R.string.app_name))
              .setContentText(content)
              .setTicker(content)
              .setSmallIcon(R.drawable.ic_stat_ab_icon)
              .setContentIntent(pendingIntent)
              .setAutoCancel(true)
              .addAction(R.drawable.ic_action_false, context.getString(R.string.hint_photo_upload_discard), clearIntent)
              .addAction(R.drawable.ic_action_true, context.getString(R.string.hint_photo_upload_retry), retryIntent)
              .setPriority(NotificationCompat.PRIORITY_HIGH);
      NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // A fixed notification id means each new prompt replaces the earlier one instead of adding
      // another.
      notificationManager.notify(32769, builder.build());
    } else if (action.equals(BroadcastActions.pendingTaskPrompt)) {
      // 用户点击了上传任务提示
      PhotoUploadManager.count = intent.getIntExtra(ExtraKeys.count, 0);
      // 启动 Splash
      ComponentName componentName = new ComponentName(context.getPackageName(), Splash.class.getName());
      Intent splashIntent = new Intent("android.intent.action.MAIN");
      splashIntent.addCategory("android.intent.category.LAUNCHER");
      splashIntent.setComponent(componentName);
      // The intent is built as a launcher MAIN intent for Splash. FLAG_ACTIVITY_NEW_TASK is needed
      // because a receiver context is not an activity, and RESET_TASK_IF_NEEDED brings an existing
      // task forward.
      splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      context.startActivity(splashIntent);
    } else if (action.equals(BroadcastActions.clearTasks)) {
      PhotoUploadManager.clearCurrentUserUploads();
    } else if (action.equals(BroadcastActions.resumeTasks)) {
      PhotoUploadManager.retryCurrentUserUploads();
    } else if (action.equals(BroadcastActions.notificationDelete)) {
      // Clears the type of the notification currently shown, with nothing else.
      NotificationHelper.getInstance(context).currentType = 0;
    } else if (action.equals(BroadcastActions.messageAgree)) {
      NotificationHelper.getInstance(context).currentType = 0;
      NotificationHelper.getInstance(context).cancelActionNotification();
      // A missing id extra becomes 0. When no message loads, the method returns without any server
      // call.
      long messageId = intent.getLongExtra(ExtraKeys.messageId, 0);
      final AppMessage appMessage = AppMessages.load(messageId);
      if (appMessage == null) {
        return;
      }
      // The current user comes from the "id" entry in user_pref. When decodeId yields -1, nothing
      // is sent and the message stays stored.
      final int userId = CryptoUtils.decodeId(context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getString("id", null));
      if (userId == -1) {
        return;
      }
      MessageCallback messageCallback = new MessageCallback(this, appMessage);
      // Type 997 accepts the event found for the user, 995 approves another user's join request,
      // and 999 confirms a friend. Any other type sends nothing, so the message is kept.
      switch (appMessage.type) {
        case 997:
          EventService.acceptEvent(userId, EventService.findEvent(userId, appMessage.eventId), messageCallback);
          break;
        case 995:
          EventService.approveJoinRequest(userId, appMessage.userId, appMessage.eventId, messageCallback);
          break;
        case 999:
          FriendService.confirmFriend(userId, appMessage.userId, messageCallback);
          break;
      }
    } else if (action.equals(BroadcastActions.messageIgnore)) {
      NotificationHelper.getInstance(context).currentType = 0;
      NotificationHelper.getInstance(context).cancelActionNotification();
      long messageId = intent.getLongExtra(ExtraKeys.messageId, 0);
      // Ignoring deletes by id directly, with no load and no server call.
      AppMessages.deleteById(messageId);
    }
  }
}
