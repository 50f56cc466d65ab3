/*
 * Turns raw JSON push messages into stored AppMessage rows and keeps the local event and friend
 * tables in step with them. handleMessage parses a message and chooses a branch by its "cmd"
 * value. Each branch may update events through EventService or users through FriendService, and
 * may clear older messages for the same event. It then saves the message unless its event is
 * already marked deleted. The command groups feed the unread counts, and the loader lists one
 * owner's messages newest first.
 */
package com.alnorex.weshare.api;

import android.content.Context;
import android.util.SparseIntArray;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.loaders.ModelLoader;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.DateFormatter;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMessages {

    private static final String TAG = AppMessages.class.getSimpleName();

    /**
     * Command codes split into groups for unread counting; a group's index is what groupOf returns
     * and what countUnread takes.
     */
    private static final int[][] COMMAND_GROUPS = {
            new int[] {
                    997,996,995,994,990,985,984
            },
            new int[] {
                    999,998
            },
            new int[] {
                    666
            }
    };

    /**
     * Reverse lookup from command code to group index, filled once in the static block below.
     */
    private static final SparseIntArray COMMAND_GROUP_INDEX = new SparseIntArray();

    static {
        // Codes 997, 996, 995, 994, 990, 985 and 984 map to 0, 999 and 998 to 1, and 666 to 2.
        for (int i = 0; i < COMMAND_GROUPS.length; i++) {
            for (int j = 0; j < COMMAND_GROUPS[i].length; j++) {
                COMMAND_GROUP_INDEX.put(COMMAND_GROUPS[i][j], i);
            }
        }
    }

    public static AppMessage load(long id) {
        return AppMessage.load(AppMessage.class, id);
    }

    public static void deleteById(long id) {
        AppMessage.delete(AppMessage.class, id);
    }

    public static void delete(AppMessage message) {
        message.delete();
    }

    public static void deleteAll(List<AppMessage> messages) {
        ActiveAndroid.beginTransaction();
        try {
            for (AppMessage message : messages) {
                message.delete();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void save(AppMessage message) {
        message.save();
    }

    /**
     * Returns null on unparsable JSON, on an unknown command, or when the message's event is
     * marked deleted; otherwise saves and returns the message. The side effects on events and
     * users happen before the deleted-event check, so they still apply when the message itself is
     * dropped.
     */
    public static AppMessage handleMessage(int myId, String string) {

        int userId = -1;
        AppMessage message = null;

        JSONObject json;
        try {
            json = new JSONObject(string);
        } catch (JSONException e) {
            return message;
        }

        // A missing "cmd" gives -1, which reaches the default branch and returns null without
        // saving anything.
        int command = json.optInt("cmd", -1);

        message = new AppMessage();
        message.myId = myId;
        message.type = command;
        message.content = json;
        int eventId = json.optInt("event_id", -1);
        message.eventId = eventId;

        switch (command) {
            // Codes 666 and 990 are stored as plain messages with no side effects and a user id of
            // -1.
            case 666:
            case 990:
                break;

            case 997:
                // The sender is read from "promoter_id" first and from "launcher_id" only when
                // that is absent.
                userId = json.optInt("promoter_id", -1);

                if (userId == -1) {
                    userId = json.optInt("launcher_id", -1);
                }

                // Clears earlier messages for this event, so the message saved at the end is the
                // only one left for it.
                deleteByEvent(myId, eventId);

                // The whole message is also read as an Event, owned by the local user, and written
                // to the event table.
                Event event = new Gson().fromJson(string, Event.class);
                event.userId = myId;

                EventService.saveEvent(event);

                break;

            case 984:
                userId = json.optInt("launcher_id", -1);

                deleteByEvent(myId, eventId);

                event = EventService.findEvent(myId, eventId);
                if (event != null) {
                    // Marks the local user as out of the event, but only if the event is already
                    // stored.
                    event.setIn(false);
                    EventService.saveEvent(event);
                }

                break;

            case 995:
                userId = json.optInt("id", -1);

                break;

            case 996:
                userId = json.optInt("id", -1);

                // The new member is added to a stored event only when "result" is true; the
                // message is saved either way.
                if (json.optBoolean("result")) {
                    event = EventService.findEvent(myId, eventId);

                    if (event != null) {
                        event.addMember(userId);
                        EventService.saveEvent(event);
                    }
                }

                break;

            case 985:
                userId = json.optInt("launcher_id", -1);

                deleteByEvent(myId, eventId);

                event = EventService.findEvent(myId, eventId);
                // If the event is not stored yet, a placeholder row with just the owner and event
                // id is created so that the deleted flag can be kept.
                if (event == null) {
                    event = new Event();
                    event.userId = myId;
                    event.eventId = eventId;
                }

                event.isDeleted = true;

                EventService.saveEvent(event);
                break;

            case 994:
                userId = json.optInt("launcher_id", -1);
                // On a true "result" the event is stored from the message, joined now, with the
                // local user in it.
                if (json.optBoolean("result")) {
                    event = new Gson().fromJson(string, Event.class);
                    event.userId = myId;
                    event.joinTime = DateFormatter.currentTime();
                    event.setIn(true);
                    EventService.saveEvent(event);
                }

                break;

            case 999:
                userId = json.optInt("id", -1);

                // The message body is read as a User and merged into the friend store for this
                // owner.
                User user = new Gson().fromJson(string, User.class);
                user.myId = myId;

                FriendService.mergeUser(user);
                break;

            case 998:
                userId = json.optInt("id", -1);

                // Only a true "result" merges the sender as a friend.
                if (json.optBoolean("result")) {
                    user = new Gson().fromJson(string, User.class);
                    user.myId = myId;
                    user.setFriend(true);

                    FriendService.mergeUser(user);
                }

                break;

            default:
                return null;
        }

        // Messages of deleted events are dropped
        if (eventId > 0 && command != 985) {
            Event event = EventService.findEvent(myId, eventId);

            if (event != null && event.isDeleted) {
                message = null;
            }
        }

        if (message != null) {
            // The user id chosen by the branch is set only on messages that are kept.
            message.userId = userId;
            message.save();
        }

        return message;
    }

    /**
     * True when the owner has a stored 997 message for the event.
     */
    public static boolean exists2(int myId, int eventId) {
        return new Select().from(AppMessage.class)
                .where("my_id = ?", myId)
                .where("event_id = ?", eventId)
                .where("type = ?", 997)
                .exists();
    }

    /**
     * Removes only the owner's 997 messages for the event; deleteByEvent below removes every type.
     */
    public static void deleteByEventType(int myId, int eventId) {
        new Delete().from(AppMessage.class)
        .where("my_id = ?", myId)
        .where("event_id = ?", eventId)
        .where("type = ?", 997)
        .execute();
    }

    /**
     * Runs inside handleMessage before the new message is saved.
     */
    private static void deleteByEvent(int myId, int eventId) {
        new Delete().from(AppMessage.class)
        .where("my_id = ?", myId)
        .where("event_id = ?", eventId)
        .execute();
    }

    /**
     * Gives -1 for a null message, otherwise the group index from COMMAND_GROUP_INDEX.
     */
    public static int groupOf(AppMessage message) {
        int i = -1;

        if (message != null) {

            i = COMMAND_GROUP_INDEX.get(message.type);
        }

        return i;
    }

    /**
     * Counts messages with status 1 (unread) whose type is in the group; an out-of-range group
     * returns 0 without a query.
     */
    public static int countUnread(int myId, int commandGroup) {
        int count = 0;

        if (commandGroup >= 0 && commandGroup < COMMAND_GROUPS.length) {
            count = new Select().from(AppMessage.class)
                    .where("my_id = ?", myId)
                    .where("status = ?", 1)
                    .where(String.format(Locale.US,
                                "type IN (%s)", getCommandRawValue(commandGroup)))
                    .count();
        }
        return count;
    }

    /**
     * Builds the comma list for the IN clause, e.g. group 1 gives "999,998"; an out-of-range index
     * gives "".
     */
    private static String getCommandRawValue(int i) {
        String commandRawValue;
        int[] command = new int[0];

        if (i >= 0 && i < COMMAND_GROUPS.length) {
            command = COMMAND_GROUPS[i];
        }

        if (command == null || command.length <= 0) {
            commandRawValue = "";
        } else {
            StringBuilder builder = new StringBuilder();

            for (int j = 0, n = command.length; j < n; j++) {
                if (j > 0) {
                    builder.append(",");
                }
                builder.append(command[j]);
            }
            commandRawValue = builder.toString();
        }

        return commandRawValue;
    }

    /**
     * Moves all of the owner's unread messages (status 1) to status 2 in one update.
     */
    public static void markUnreadAsRead(int myId) {
        new Update(AppMessage.class).set("status = ?", 2)
                .where("my_id = ?", myId)
                .where("status = ?", 1)
                .execute();
    }

    /**
     * Lists the owner's messages by descending row Id, so the newest inserts come first.
     */
    public static ModelLoader<AppMessage> createLoader(Context context, int myId) {
        return new ModelLoader<AppMessage>(context,
                AppMessage.class,
                new Select().from(AppMessage.class).where("my_id = ?", myId).orderBy("Id DESC"),
                true);
    }

}
