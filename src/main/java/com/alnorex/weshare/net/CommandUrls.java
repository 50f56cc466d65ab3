/*
 * Maps a numeric API command to the HTTP URL it is sent to. A switch picks the path, then the
 * command's thousands range picks the port on AppConfig.HOST. Several commands may share one path,
 * and any unlisted command falls back to the json path, so every int yields some URL rather than
 * an error.
 */
package com.alnorex.weshare.net;

import com.alnorex.weshare.constants.AppConfig;

import java.util.Locale;

public class CommandUrls {
    public static final String TAG = CommandUrls.class.getSimpleName();

    /**
     * Path and port are chosen independently, so a code like 1003 gets its path from the switch
     * and its port from the 1000 to 1999 range.
     */
    public static String buildUrl(int command) {
        String path;
        // Each case assigns path once before break. A new command needs a case here and, if it
        // needs another port, a change to the range checks below.
        switch (command) {
            case 0:
                path = "register";
                break;
            // Commands 1 and 17 build the same login URL.
            case 1:
            case 17:
                path = "login";
                break;
            case 2:
                path = "upload_phonebook";
                break;
            case 4:
                path = "add_friend";
                break;
            case 5:
                path = "change_settings";
                break;
            case 6:
                path = "launch_event";
                break;
            case 7:
                path = "get_events";
                break;
            case 8:
                path = "get_my_events";
                break;
            case 9:
                path = "get_relevant_events";
                break;
            case 10:
                path = "get_recom_events";
                break;
            case 11:
                path = "get_important_info";
                break;
            case 12:
                path = "add_good";
                break;
            case 13:
                path = "get_comments";
                break;
            case 14:
                path = "add_comment";
                break;
            case 15:
                path = "delete_comment";
                break;
            case 16:
                path = "search_event";
                break;
            case 18:
                path = "synchronize_friends";
                break;
            case 19:
                path = "search_friend";
                break;
            case 20:
                path = "participate_event";
                break;
            case 21:
                path = "invite_friends";
                break;
            case 22:
                path = "note";
                break;
            // Commands 23 and 24 build the same avatar URL.
            case 23:
            case 24:
                path = "avatar";
                break;
            case 25:
                path = "logout";
                break;
            case 26:
                path = "get_user_info";
                break;
            case 27:
                path = "change_pw";
                break;
            case 28:
                path = "add_pcomment";
                break;
            case 29:
                path = "get_pcomments";
                break;
            case 30:
                path = "delete_pcomment";
                break;
            case 33:
                path = "get_photo_list";
                break;
            case 35:
                path = "get_event_participants";
                break;
            case 36:
                path = "get_avatar_updatetime";
                break;
            case 41:
                path = "get_video_list";
                break;
            case 42:
                path = "add_vcomment";
                break;
            case 43:
                path = "get_vcomments";
                break;
            case 44:
                path = "delete_vcomment";
                break;
            case 45:
                path = "get_version_info";
                break;
            case 46:
                path = "update_location";
                break;
            case 47:
                path = "get_nearby_friends";
                break;
            case 48:
                path = "kankan";
                break;
            case 49:
                path = "get_event_recommend";
                break;
            case 50:
                path = "get_object_info";
                break;
            case 51:
                path = "get_file_url";
                break;
            case 53:
                path = "quit_event";
                break;
            case 54:
                path = "kick_out";
                break;
            case 55:
                path = "get_good_photos";
                break;
            case 56:
                path = "set_event_banner";
                break;
            case 57:
                path = "get_event_updateTime";
                break;
            case 58:
                path = "find_back_password";
                break;
            case 59:
                path = "complain";
                break;
            case 60:
                path = "alias";
                break;
            case 61:
                path = "push_message";
                break;
            case 62:
                path = "qrcode_invite";
                break;
            case 63:
                path = "delete_friend";
                break;
            case 64:
                path = "change_event_info";
                break;
            case 65:
                path = "view_event";
                break;
            case 66:
                path = "add_friend_batch";
                break;
            case 67:
                path = "like_event";
                break;
            case 68:
                path = "get_like_event";
                break;
            case 69:
                path = "token";
                break;
            case 1001:
                path = "get_poster";
                break;
            case 1002:
                path = "get_welcome_page";
                break;
            case 1003:
                path = "user_feedback";
                break;
            // 2001 to 2003 share the uploadphoto path and, being in the 2000 range, the photo
            // port.
            case 2001:
            case 2002:
            case 2003:
                path = "uploadphoto";
                break;
            // 3001 to 3003 likewise share videoserver on the video port.
            case 3001:
            case 3002:
            case 3003:
                path = "videoserver";
                break;
            // Codes not listed, such as 3, 31 or 52, get the json path instead of failing. For
            // example, 52 gives the json path on AppConfig.API_PORT.
            default:
                path = "json";
                break;
        }

        // each range of commands is served on its own port
        int port;
        // Ranges are half-open: 999 uses API_PORT and 1000 uses CONTENT_PORT. Negative commands
        // also fall below 1000 and use API_PORT.
        if (command < 1000) {
            port = AppConfig.API_PORT;
        } else if (command < 2000) {
            port = AppConfig.CONTENT_PORT;
        } else if (command < 3000) {
            port = AppConfig.PHOTO_PORT;
        } else if (command < 4000) {
            port = AppConfig.VIDEO_PORT;
        } else {
            // Commands of 4000 and above use port 80, which selects the URL form without an
            // explicit port.
            port = 80;
        }
        return port == 80 ?
               String.format(Locale.US, "http://%s/%s", AppConfig.HOST, path) :
               String.format(Locale.US, "http://%s:%d/%s", AppConfig.HOST, port, path);
    }
}
