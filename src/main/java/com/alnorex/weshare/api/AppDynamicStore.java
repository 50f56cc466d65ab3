/*
 * Keeps AppDynamic rows through ActiveAndroid: it parses pushed JSON into rows, marks them read,
 * and builds counts and loaders over them, always filtered by the owning myId. Rows fall into two
 * groups: group 0 holds one row per event that collects flags from event commands, and group 1
 * gets a new row for each other notification. The flags column decides visibility: rows with
 * non-zero flags count and list as unread, and markRead zeroes it, which moves group 1 rows over
 * to groupLoader.
 */
package com.alnorex.weshare.api;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.loaders.ModelLoader;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.alnorex.weshare.model.AppDynamic;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDynamicStore {
    private static final String TAG = AppDynamicStore.class.getSimpleName();

    /**
     * Deletes every row in one transaction; if a delete throws, setTransactionSuccessful is
     * skipped and the finally block ends the transaction uncommitted, so none of the deletes
     * stick.
     */
    public static void deleteAll(List<AppDynamic> list) {
        ActiveAndroid.beginTransaction();
        try {
            for (AppDynamic dynamic : list) {
                dynamic.delete();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void save(AppDynamic appDynamic) {
        appDynamic.save();
    }

    /**
     * Returns null for text that is not a JSON object, for a command outside the handled set, and
     * for a dynamic whose event is stored as deleted; otherwise it saves and returns the row.
     */
    public static AppDynamic parseDynamic(int myId, String dynamicString) {
        JSONObject json;
        try {
            json = new JSONObject(dynamicString);
        } catch (JSONException e) {
            return null;
        }
        // A missing cmd reads as -1 and reaches a default branch that returns null.
        int cmd = json.optInt("cmd", -1);
        boolean isEventCmd = false;
        switch (cmd) {
            case 991:
            case 992:
            case 993:
                isEventCmd = true;
                break;
        }
        int eventId;
        AppDynamic dynamic = null;
        if (isEventCmd) {
            eventId = json.optInt("event_id", -1);
            String subject = json.optString("subject", "");
            // The subject is saved to the stored event before the deleted check below, so it is
            // written even when the dynamic is then dropped.
            Event event = EventService.findEvent(myId, eventId);
            if (event != null) {
                event.subject = subject;
                EventService.saveEvent(event);
            }
            // Reuses the group 0 row for this owner and event when one exists, so repeated event
            // commands update a single row instead of adding rows.
            List<AppDynamic> dynamics = new Select().from(AppDynamic.class).where("my_id = ?", Integer.valueOf(myId)).where("event_id = ?", Integer.valueOf(eventId)).where("_group = ?", Integer.valueOf(0)).execute();
            if (dynamics.isEmpty()) {
                dynamic = new AppDynamic();
                dynamic.myId = myId;
                dynamic.eventId = eventId;
                dynamic.group = 0;
            } else {
                dynamic = dynamics.get(0);
            }
            // A reused row is not reset, so flags already stored on it stay in place when the new
            // ones are added.
            dynamic.timestamp = System.currentTimeMillis();
            dynamic.content = json;
            switch (cmd) {
                case 991:
                    dynamic.addFlags(4);
                    dynamic.addUnreadFlags(4);
                    break;
                case 992:
                    dynamic.addFlags(2);
                    dynamic.addUnreadFlags(2);
                    break;
                case 993:
                    dynamic.addFlags(1);
                    dynamic.addUnreadFlags(1);
                    break;
                default:
                    return null;
            }
        } else {
            // Any other command creates a fresh group 1 row, after first merging the author into
            // the user table under author_id.
            eventId = json.optInt("event_id", -1);
            int userId = json.optInt("author_id", -1);
            String author = json.optString("author", "");
            User user = new User();
            user.myId = myId;
            user.userId = userId;
            user.setUserName(author);
            FriendService.mergeUser(user);
            dynamic = new AppDynamic();
            dynamic.timestamp = System.currentTimeMillis();
            dynamic.content = json;
            dynamic.myId = myId;
            dynamic.userId = userId;
            dynamic.eventId = eventId;
            dynamic.group = 1;
            switch (cmd) {
                case 986:
                    dynamic.addFlags(512);
                    dynamic.addFlags(4);
                    dynamic.objectId = json.optInt("video_id", -1);
                    break;
                case 987:
                    dynamic.addFlags(512);
                    dynamic.addFlags(2);
                    dynamic.objectId = json.optInt("photo_id", -1);
                    break;
                case 988:
                    dynamic.addFlags(512);
                    dynamic.addFlags(1);
                    dynamic.objectId = json.optInt("master", -1);
                    break;
                // Adds 256, then one object flag chosen by which key is present, checked in the
                // order comment_id, photo_id, video_id; with none of these keys only 256 is added
                // and objectId is not set.
                case 989:
                    dynamic.addFlags(256);
                    if (json.has("comment_id")) {
                        dynamic.addFlags(1);
                        dynamic.objectId = json.optInt("comment_id", -1);
                        break;
                    } else if (json.has("photo_id")) {
                        dynamic.addFlags(2);
                        dynamic.objectId = json.optInt("photo_id", -1);
                        break;
                    } else if (json.has("video_id")) {
                        dynamic.addFlags(4);
                        dynamic.objectId = json.optInt("video_id", -1);
                        break;
                    }
                    break;
                default:
                    return null;
            }
            // New group 1 rows start with unreadFlags equal to flags.
            dynamic.unreadFlags = dynamic.flags;
        }
        // dynamics of deleted events are dropped
        if (eventId > 0) {
            Event event = EventService.findEvent(myId, eventId);
            if (event != null && event.isDeleted) {
                return null;
            }
        }
        // Reached once the event is not known as deleted; a missing event_id of -1 skips that
        // check, and the row is still saved.
        dynamic.save();
        return dynamic;
    }

    /**
     * Clears flags only and leaves unreadFlags as it was; the row drops out of the unread count
     * and loader because those filter on flags.
     */
    public static void markRead(AppDynamic appDynamic) {
        appDynamic.flags = 0;
        appDynamic.save();
    }

    /**
     * A null list is ignored; each row is saved on its own, with no surrounding transaction.
     */
    public static void markAllRead(List<AppDynamic> list) {
        if (list != null) {
            for (AppDynamic dynamic : list) {
                markRead(dynamic);
            }
        }
    }

    /**
     * Counts this owner's rows with non-zero flags in both groups.
     */
    public static int countUnread(int myId) {
        return new Select().from(AppDynamic.class).where("my_id = ?", Integer.valueOf(myId)).where("flags <> ?", Integer.valueOf(0)).count();
    }

    /**
     * Returns the group 0 row for the event, or null when none is stored.
     */
    public static AppDynamic findByEvent(int myId, int eventId) {
        return (AppDynamic) new Select().from(AppDynamic.class).where("my_id = ?", Integer.valueOf(myId)).where("event_id = ?", Integer.valueOf(eventId)).where("_group = ?", Integer.valueOf(0)).executeSingle();
    }

    public static ModelLoader<AppDynamic> unreadLoader(Context context, int myId) {
        From from = new Select().from(AppDynamic.class).where("my_id = ?", Integer.valueOf(myId)).where("flags <> ?", Integer.valueOf(0)).orderBy("timestamp DESC");
        return new ModelLoader<>(context, AppDynamic.class, from, true);
    }

    public static ModelLoader<AppDynamic> groupLoader(Context context, int myId) {
        // Lists only read notification rows, meaning group 1 with flags 0, newest first.
        From from = new Select().from(AppDynamic.class).where("my_id = ?", Integer.valueOf(myId)).where("flags = ?", Integer.valueOf(0)).where("_group = ?", Integer.valueOf(1)).orderBy("timestamp DESC");
        return new ModelLoader(context, AppDynamic.class, from, true);
    }

    public static ModelLoader<AppDynamic> eventLoader(Context context, int myId, int eventId) {
        From from = new Select().from(AppDynamic.class).where("my_id = ?", Integer.valueOf(myId)).where("event_id = ?", Integer.valueOf(eventId)).where("_group = ?", Integer.valueOf(0));
        return new ModelLoader(context, AppDynamic.class, from, false);
    }
}
