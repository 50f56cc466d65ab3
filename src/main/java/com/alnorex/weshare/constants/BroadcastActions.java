/*
 * Defines broadcast action strings. Each is formed at class initialization by buildAction from the
 * app package name, ".broadcast." and an upper-case suffix. Every suffix here is distinct, so no
 * two actions are equal. A sender and a receiver match only when both use the same field or
 * exactly the same string.
 */
package com.alnorex.weshare.constants;

public final class BroadcastActions {

    /**
     * Each update action has a separate delete action with a different suffix, so listening for
     * one does not deliver the other.
     */
    public static final String eventUpdate = buildAction("EVENT_UPDATE");
    public static final String eventDelete = buildAction("EVENT_DELETE");
    public static final String photoUpdate = buildAction("PHOTO_UPDATE");
    public static final String photoDelete = buildAction("PHOTO_DELETE");
    public static final String videoUpdate = buildAction("VIDEO_UPDATE");
    public static final String videoDelete = buildAction("VIDEO_DELETE");

    public static final String exitLogin = buildAction("EXIT_LOGIN");
    public static final String newMessage = buildAction("NEW_MESSAGE");
    public static final String friendInfoUpdate = buildAction("FRIEND_INFO_UPDATE");
    public static final String dynamicsUpdate = buildAction("DYNAMICS_UPDATE");
    public static final String locationInfo = buildAction("LOCATION_INFO");
    public static final String joinEvent = buildAction("JOIN_EVENT");

    public static final String userInfoUpdate = buildAction("USER_INFO_UPDATE");
    public static final String notificationUpdate = buildAction("NOTIFICATION_UPDATE");
    public static final String restartService = buildAction("RESTART_SERVICE");

    public static final String uploadProgress = buildAction("UPLOAD_PROGRESS");
    public static final String resumeTasks = buildAction("RESUME_TASKS");
    public static final String clearTasks = buildAction("CLEAR_TASKS");

    public static final String showTaskPrompt = buildAction("SHOW_TASK_PROMPT");
    public static final String pendingTaskPrompt = buildAction("PENDING_TASK_PROMPT");

    public static final String areaListPrepared = buildAction("AREA_LIST_PREPARED");

    public static final String notificationDelete = buildAction("NOTIFICATION_DELETE");
    public static final String messageAgree = buildAction("MESSAGE_AGREE");
    public static final String messageIgnore = buildAction("MESSAGE_IGNORE");

    /**
     * For example, "EVENT_UPDATE" becomes "com.alnorex.weshare.broadcast.EVENT_UPDATE".
     */
    private static String buildAction(String action) {
        // packageName is a static final String literal, a compile-time constant, so it is inlined
        // and already set when the static fields above call this method in declaration order.
        return AppConfig.packageName + ".broadcast." + action;
    }
}
