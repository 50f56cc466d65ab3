/*
 * Keeps per-user message sequence state and sends message sync requests to the server.
 * requestMessages and sendOperation send operation codes as request 61, and ResponseHandler
 * handles the replies. FeedbackHandler, MessageProcessor and ResponseHandler read and write
 * latestSeq and ackSeq directly. showUnreadNotice turns unread counts into notifications.
 */
package com.alnorex.weshare.util.messaging;

import android.content.Context;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AppMessages;
import com.alnorex.weshare.net.ApiHandler;
import com.alnorex.weshare.net.JsonErrorListener;
import com.alnorex.weshare.net.JsonSuccessListener;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSyncManager {
    private static final String TAG = MessageSyncManager.class.getSimpleName();
    /**
     * latestSeq is the highest seq seen in fetched messages, and ackSeq is the highest
     * acknowledged one; -1 means none yet.
     */
    int latestSeq = -1;
    public int ackSeq = -1;
    private long lastSyncTime = -1;
    private int userId = -1;
    private ResponseHandler responseHandler;
    FeedbackHandler feedbackHandler;
    Context context;


    private static volatile MessageSyncManager instance = null;

    /**
     * This is double-checked locking on a volatile field. The context from the first call is kept
     * for all later ones.
     */
    public static MessageSyncManager getInstance(Context ctx) {
        if (instance == null) synchronized (MessageSyncManager.class) {
            if (instance == null) {
                instance = new MessageSyncManager(ctx);
            }
        }
        return instance;
    }

    private MessageSyncManager(Context context) {
        this.context = context;
        feedbackHandler = new FeedbackHandler(this);
        responseHandler = new ResponseHandler(this);
    }

    public final void requestMessages(int uid, int minSeq, int maxSeq) {
        // Ranges that start at 0 or run backwards are not fetched. A missing min (-1) becomes max,
        // so -1 to 30 fetches only 30.
        if (minSeq == 0 || minSeq > maxSeq) {
            return;
        }
        if (minSeq == -1) {
            if (maxSeq == -1) {
                return;
            }
            minSeq = maxSeq;
        }
        // The seq state belongs to one user, so switching user clears both positions before
        // fetching.
        if (uid != userId) {
            userId = uid;
            latestSeq = ackSeq = -1;
        }
        sendOperation(uid, 1, minSeq, maxSeq);
    }

    public final void sendOperation(int userId, int operation, int minSeq, int maxSeq) {
        try {
            JSONObject params = new JSONObject();
            params.put("operation", operation);
            // Operation 3 addresses a single message: minSeq is sent as message_id and maxSeq is
            // dropped. Every other operation sends the user id and the range.
            if (operation != 3) {
                params.put("id", userId);
                params.put("min_seq", minSeq);
                params.put("max_seq", maxSeq);
            } else {
                params.put("message_id", minSeq);
            }
            ApiHandler apiHandler = new ApiHandler();
            apiHandler.messageWhat = 61;
            apiHandler.params = params;
            // The reply comes back to responseHandler as a Message with what 61.
            apiHandler.handler = responseHandler;
            NetworkManager.getInstance().addRequest(new ApiRequest(
                    61, params, new JsonSuccessListener(
                            apiHandler), new JsonErrorListener(apiHandler)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Category 0 uses notification id 0 and settings type 1; category 1 uses id 1 and type 2.
     * Without force the notice is cancelled only at zero unread, and with force also at one. For
     * example, force with a count of 1 cancels, while a count of 2 shows.
     */
    final void showUnreadNotice(int userId, int category, boolean force) {
        switch (category) {
            case 0:
                int mc = AppMessages.countUnread(userId, category);
                if ((force || mc <= 0) && mc <= 1) {
                    NotificationHelper.getInstance(context).cancelDefault();
                    return;
                } else {
                    NotificationHelper.getInstance(context).showText(0,
                            1,
                            NotificationHelper.getInstance(context).appContext.getString(
                                    R.string.new_message, mc));
                    return;
                }
            case 1:
                int fc = AppMessages.countUnread(userId, category);
                if ((force || fc <= 0) && fc <= 1) {
                    NotificationHelper.getInstance(context).cancelNotification1();
                    return;
                } else {
                    NotificationHelper.getInstance(context).showText(1,
                            2,
                            NotificationHelper.getInstance(context).appContext.getString(
                                    R.string.new_message_friend, fc));
                    return;
                }
            default:
                return;
        }
    }
}
