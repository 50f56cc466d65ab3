/*
 * Handles one batch of fetched messages on a worker thread. Each JSON item is turned into an app
 * message or, failing that, a dynamic, and the matching notification is raised through
 * NotificationHelper. Plain items also raise MessageSyncManager.latestSeq to the highest seq seen.
 * After the loop the user id is posted to the feedback handler, which acknowledges the range.
 * Unread-count notices go through MessageSyncManager.showUnreadNotice. Actionable invitations get
 * their own notification with agree and ignore buttons under id 4.
 */
package com.alnorex.weshare.util.messaging;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.api.AppMessages;
import com.alnorex.weshare.constants.AppConfig;
import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.SystemMessage;
import com.alnorex.weshare.ui.EntryActivity;
import com.alnorex.weshare.util.CryptoUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResponseHandler creates this for operation 1 and 3 replies and runs it on a new Thread.
 */
final class MessageProcessor implements Runnable {
    final MessageSyncManager sync;
    /**
     * This is the reply's list array. Each element is cast to JSONObject, so any other element
     * type makes the cast fail.
     */
    final JSONArray messages;

    MessageProcessor(MessageSyncManager sync, JSONArray list) {
        this.sync = sync;
        this.messages = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MessageSyncManager messageSyncManager = this.sync;
        JSONArray list = this.messages;
        try {
            SharedPreferences sharedPreferences;
            // These keep the values of the last item after the loop. So the ack uses the last
            // item's id, and it is skipped when that item had cmd 666. With an empty list the ack
            // carries -1, which FeedbackHandler drops.
            boolean isOpGet = false;
            int uid = -1;
            String content = null;
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = (JSONObject) list.get(i);
                // Items with cmd 666 take the whole item as content and the id stored in user_pref
                // as the user id. latestSeq is left unchanged for them.
                isOpGet = item.optInt("cmd", 0) == 666;
                if (isOpGet) {
                    sharedPreferences = messageSyncManager.context.getSharedPreferences("user_pref", 0);
                    uid = CryptoUtils.decodeId(sharedPreferences.getString("id", null));
                    content = item.toString();
                } else {
                    int seq = item.optInt("seq");
                    // latestSeq only grows, so items out of order, e.g. seq 12 after 15, leave it
                    // at 15.
                    if (seq > messageSyncManager.latestSeq) {
                        messageSyncManager.latestSeq = seq;
                    }
                    uid = item.optInt("id", -1);
                    content = item.optString("content");
                }
                // A null result means the content is not an app message; the else branch below
                // then tries it as a dynamic.
                AppMessage message = AppMessages.handleMessage(uid, content);
                if (message != null) {
                    int category = AppMessages.groupOf(message);
                    // Category 2 is a system message. Its content is parsed into SystemMessage and
                    // shown under a fresh id from getNotificationId, so several can stand at once.
                    // The payload title, or the default string, becomes the notification text.
                    if (category == 2) {
                        SystemMessage payload = (SystemMessage) new Gson().fromJson(message.content.toString(), SystemMessage.class);
                        NotificationHelper notificationHelper = NotificationHelper.getInstance(messageSyncManager.context);
                        String title = payload.getTitle();
                        if (title == null) {
                            title = notificationHelper.appContext.getString(R.string.default_payload_title);
                        }
                        notificationHelper.showMessage(NotificationHelper.getNotificationId(notificationHelper.notifyIdCounter++),
                                5, title, payload);
                    } else {
                        boolean action = false;
                        int actionType = -1;
                        // actionType 0 covers types 995 and 997, and 1 covers 999. It stays -1,
                        // meaning only a count notice, when the platform flag is off, the actions
                        // setting is off, or the type is any other.
                        if (AppConfig.supportsJellyBean) {
                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(messageSyncManager.context);
                            if (sharedPreferences.getBoolean("notification_actions_enabled", true)) {
                                switch (message.type) {
                                    case 995:
                                    case 997:
                                        actionType = 0;
                                        break;
                                    case 999:
                                        actionType = 1;
                                        break;
                                }
                            }
                        }
                        action = actionType != -1;
                        if (action) {
                            NotificationHelper notificationHelper = NotificationHelper.getInstance(messageSyncManager.context);
                            // action type of the action notification currently shown
                            int shownActionType;
                            // currentType is set to 1 or 2 when an action notification is posted
                            // below, and maps back here to action type 0 or 1. Any other value
                            // means no action notification is recorded.
                            switch (notificationHelper.currentType) {
                                case 1:
                                    shownActionType = 0;
                                    break;
                                case 2:
                                    shownActionType = 1;
                                    break;
                                default:
                                    shownActionType = -1;
                                    break;
                            }
                            // Only one action notification exists, under id 4, so an action of
                            // another type replaces it. The old one is cancelled and the count
                            // notice for its category is restored. With shownActionType -1,
                            // showUnreadNotice does nothing.
                            if (shownActionType != actionType) {
                                NotificationHelper.getInstance(messageSyncManager.context).cancelActionNotification();
                                messageSyncManager.showUnreadNotice(uid, shownActionType, false);
                            }
                        }
                        // When action is true, the count notice is forced away at a count of at
                        // most 1, so only the action notification stays. For example, a count of 1
                        // cancels it, while a count of 3 still shows it.
                        messageSyncManager.showUnreadNotice(uid, category, action);
                        if (action && Build.VERSION.SDK_INT >= 16) {
                            boolean isJoin = true;
                            JSONObject content2 = message.content;
                            StringBuilder title = new StringBuilder();
                            StringBuilder contentBuilder = new StringBuilder();
                            // The title is the name, the action verb and the subject, separated by
                            // spaces. The text is the confirmation message, or for 997 the remark
                            // with a fallback string.
                            switch(message.type) {
                                case 995:
                                    isJoin = true;
                                    String inviter = content2.optString("name", "");
                                    String team = content2.optString("subject", "");
                                    String joinString = messageSyncManager.context.getResources().getString(
                                            R.string.action_join);
                                    title.append(inviter).append(" ").append(
                                            joinString).append(" ").append(team).append(" ");
                                    contentBuilder.append(content2.optString("confirm_msg", ""));
                                    break;
                                case 997:
                                    isJoin = true;
                                    String participant = content2.optString("promoter", "");
                                    String event = content2.optString("subject", "");
                                    String remark = content2.optString("remark", "");
                                    if (TextUtils.isEmpty(remark)) {
                                        remark = messageSyncManager.context.getResources().getString(R.string.message_participate);
                                    }
                                    String actionString = messageSyncManager.context.getResources().getString(
                                            R.string.action_participate);
                                    title.append(participant).append(" ").append(
                                            actionString).append(" ").append(event).append(" ");
                                    contentBuilder.append(remark);
                                    break;
                                case 999:
                                    isJoin = false;
                                    String colleague = content2.optString("name", "");
                                    String productName = messageSyncManager.context.getResources().getString(
                                            R.string.product_name);
                                    title.append(colleague).append(" ").append(productName);
                                    contentBuilder.append(content2.optString("confirm_msg", ""));
                                    break;
                            }
                            String msgTitle = title.toString();
                            String msgText = contentBuilder.toString();
                            // idx is both the settings index for isTypeEnabled and the currentType
                            // value read above: 995 and 997 use 1, and 999 uses 2.
                            int idx = isJoin ? 1 : 2;
                            Bundle extras = new Bundle();
                            // The message id goes into the extras of both the agree and the ignore
                            // broadcast.
                            extras.putLong(ExtraKeys.messageId, message.getId());
                            NotificationHelper notificationHelper = NotificationHelper.getInstance(messageSyncManager.context);
                            String agreeAction = BroadcastActions.messageAgree;
                            String ignoreAction = BroadcastActions.messageIgnore;
                            // Nothing is posted when the global or per-type setting is off or
                            // message notifications are disabled. currentType then keeps its old
                            // value.
                            if (NotificationHelper.isTypeEnabled(notificationHelper.appContext, idx)
                                    && notificationHelper.messageNotifyEnabled) {
                                notificationHelper.currentType = idx;
                                Intent agreeIntent = new Intent(agreeAction);
                                agreeIntent.putExtras(extras);
                                // Agree and ignore use different actions, so their PendingIntents
                                // stay distinct despite the shared request code 0.
                                // FLAG_UPDATE_CURRENT puts in the current message id.
                                PendingIntent agreePending = PendingIntent.getBroadcast(notificationHelper.appContext, 0,
                                        agreeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                Intent ignoreIntent = new Intent(ignoreAction);
                                ignoreIntent.putExtras(extras);
                                PendingIntent ignorePending = PendingIntent.getBroadcast(notificationHelper.appContext, 0,
                                        ignoreIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                Intent openIntent = new Intent(notificationHelper.appContext, EntryActivity.class);
                                openIntent.putExtra(ExtraKeys.isNotification, true);
                                openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                PendingIntent openPending = PendingIntent.getActivity(
                                        notificationHelper.appContext.getApplicationContext(), 0,
                                        openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                Intent deleteIntent = new Intent(BroadcastActions.notificationDelete);
                                deleteIntent.putExtra(ExtraKeys.notificationId, 4);
                                PendingIntent deletePending = PendingIntent.getBroadcast(notificationHelper.appContext, 0,
                                        deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                // The fixed id 4 means each new action notification replaces the
                                // previous one. notifyThrottled picks sound and vibration from the
                                // time since the last post.
                                notificationHelper.notifyThrottled(4, new NotificationCompat.Builder(notificationHelper.appContext)
                                        .setContentTitle(msgTitle).setContentText(msgText)
                                        .setTicker(msgTitle).setAutoCancel(true).setSmallIcon(R.drawable.ic_notification)
                                        .setContentIntent(openPending).setDeleteIntent(deletePending)
                                        .addAction(R.drawable.ic_action_false, notificationHelper.appContext.getString(R.string.ignore), ignorePending)
                                        .addAction(R.drawable.ic_action_true, notificationHelper.appContext.getString(R.string.pass), agreePending)
                                        .setPriority(NotificationCompat.PRIORITY_HIGH));
                            }
                        }
                    }
                } else {
                    // Content that is neither an app message nor a dynamic is dropped. A dynamic
                    // gives text notification id 2 of type 3, showing the unread dynamics count.
                    if (AppDynamicStore.parseDynamic(uid, content) != null) {
                        int DymanicsUnRead = AppDynamicStore.countUnread(uid);
                        NotificationHelper.getInstance(messageSyncManager.context).showText(2,
                                3,
                                NotificationHelper.getInstance(messageSyncManager.context)
                                        .appContext.getString(R.string.new_message_aboutme, DymanicsUnRead));
                    }
                }
            }
            if (!isOpGet) {
                Message ackMsg = messageSyncManager.feedbackHandler.obtainMessage();
                ackMsg.what = 0;
                ackMsg.obj = String.valueOf(uid);
                messageSyncManager.feedbackHandler.sendMessage(ackMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
