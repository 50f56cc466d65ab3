/*
 * Builds the string constants used as extra keys. Each key is the app package name, then
 * ".extra.", then an upper-case suffix, computed once when the class initializes. Every field
 * except isLocalFile has its own suffix, so no two keys are equal; isLocalFile is the same string
 * as local. The prefix is ".extra." while BroadcastActions uses ".broadcast.", so a key here never
 * equals an action string there even when the suffixes match.
 */
package com.alnorex.weshare.constants;

public final class ExtraKeys {

    /**
     * Fields are initialized top to bottom when the class loads. buildExtraKey only concatenates,
     * so the order matters only for isLocalFile, which copies local.
     */
    public static final String firstLogin = buildExtraKey("FIRST_LOGIN");
    public static final String autoLogin = buildExtraKey("AUTO_LOGIN");
    public static final String email = buildExtraKey("EMAIL");
    public static final String userId = buildExtraKey("USER_ID");
    public static final String friendId = buildExtraKey("FRIEND_ID");
    public static final String launcherId = buildExtraKey("LAUNCHER_ID");
    public static final String eventId = buildExtraKey("EVENT_ID");
    public static final String photoId = buildExtraKey("PHOTO_ID");
    public static final String videoId = buildExtraKey("VIDEO_ID");
    public static final String itemId = buildExtraKey("ITEM_ID");
    public static final String isDeleted = buildExtraKey("IS_DELETED");
    public static final String isUpdated = buildExtraKey("IS_UPDATED");
    public static final String filePath = buildExtraKey("FILE_PATH");
    public static final String comment = buildExtraKey("COMMENT");
    /**
     * The suffix is REPLYS as spelled. A stored value is found under the string, not the field
     * name, so renaming the field is harmless but changing the suffix is not.
     */
    public static final String replys = buildExtraKey("REPLYS");
    public static final String deletedSet = buildExtraKey("DELETED_SET");

    public static final String type = buildExtraKey("TYPE");
    /**
     * OBJECT_ID here and OBJECT under payload are distinct keys; a value put under one is not
     * found under the other.
     */
    public static final String objectId = buildExtraKey("OBJECT_ID");
    public static final String url = buildExtraKey("URL");
    public static final String args = buildExtraKey("ARGS");
    public static final String method = buildExtraKey("METHOD");
    public static final String lastLoginTime = buildExtraKey("LAST_LOGIN_TIME");

    public static final String title = buildExtraKey("TITLE");
    /**
     * Field name and key differ: this builds "com.alnorex.weshare.extra.OBJECT", not a key ending
     * in PAYLOAD.
     */
    public static final String payload = buildExtraKey("OBJECT");
    public static final String startTime = buildExtraKey("START_TIME");
    public static final String endTime = buildExtraKey("END_TIME");

    public static final String orientation = buildExtraKey("ORIENTATION");
    public static final String rotate = buildExtraKey("ROTATE");
    public static final String crop = buildExtraKey("CROP");
    /**
     * PATH and FILE_PATH are separate keys, as are PHOTO, PHOTO_ID and PHOTO_LIST; read each value
     * under the same field it was written with.
     */
    public static final String path = buildExtraKey("PATH");
    public static final String canReturn = buildExtraKey("CAN_RETURN");
    public static final String photo = buildExtraKey("PHOTO");
    public static final String eventSubject = buildExtraKey("EVENT_SUBJECT");

    public static final String photoList = buildExtraKey("PHOTO_LIST");
    public static final String single = buildExtraKey("SINGLE");
    public static final String resource = buildExtraKey("RESOURCE");
    public static final String local = buildExtraKey("LOCAL");
    /**
     * Builds "com.alnorex.weshare.extra.DEFAULT".
     */
    public static final String defaultValue = buildExtraKey("DEFAULT");

    public static final String nickname = buildExtraKey("NICKNAME");
    public static final String location = buildExtraKey("LOCATION");
    public static final String description = buildExtraKey("DESCRIPTION");

    public static final String result = buildExtraKey("RESULT");
    public static final String phone = buildExtraKey("PHONE");
    public static final String alias = buildExtraKey("ALIAS");
    public static final String isNotification = buildExtraKey("IS_NOTIFICATION");
    public static final String isDynamics = buildExtraKey("IS_DYNAMICS");

    /**
     * SEQUENCE, LAST_SEQUENCE, MIN_SEQUENCE and MAX_SEQUENCE are four distinct keys that share a
     * stem.
     */
    public static final String sequence = buildExtraKey("SEQUENCE");
    public static final String lastSequence = buildExtraKey("LAST_SEQUENCE");
    public static final String position = buildExtraKey("POSITION");
    public static final String progress = buildExtraKey("PROGRESS");
    public static final String taskId = buildExtraKey("TASK_ID");
    public static final String count = buildExtraKey("COUNT");

    public static final String tag = buildExtraKey("TAG");
    public static final String text = buildExtraKey("TEXT");
    public static final String latitude = buildExtraKey("LATITUDE");
    public static final String longitude = buildExtraKey("LONGITUDE");
    public static final String code = buildExtraKey("CODE");
    public static final String minSequence = buildExtraKey("MIN_SEQUENCE");
    public static final String maxSequence = buildExtraKey("MAX_SEQUENCE");

    public static final String password = buildExtraKey("PASSWORD");
    public static final String memberOnly = buildExtraKey("MEMBER_ONLY");

    public static final String avatar = buildExtraKey("AVATAR");
    public static final String gender = buildExtraKey("GENDER");
    public static final String membership = buildExtraKey("MEMBERSHIP");
    public static final String eventTimes = buildExtraKey("EVENT_TIMES");
    /**
     * ROTATE_VIDEO and ROTATE are separate keys despite the shared stem.
     */
    public static final String rotateVideo = buildExtraKey("ROTATE_VIDEO");
    public static final String isPublic = buildExtraKey("IS_PUBLIC");
    public static final String trimStart = buildExtraKey("TRIM_START");
    public static final String trimEnd = buildExtraKey("TRIM_END");
    /** VideoPlay reads this under local. */
    public static final String isLocalFile = local;

    public static final String messageId = buildExtraKey("MESSAGE_ID");
    public static final String notificationId = buildExtraKey("NOTIFICATION_ID");

    /**
     * For example, "EVENT_ID" becomes "com.alnorex.weshare.extra.EVENT_ID"; the package prefix
     * keeps these apart from other apps' extras.
     */
    private static String buildExtraKey(String key) {
        // AppConfig.packageName is a compile-time constant inlined here, so every key built during
        // this class's static initialization already has the full prefix.
        return AppConfig.packageName + ".extra." + key;
    }
}
