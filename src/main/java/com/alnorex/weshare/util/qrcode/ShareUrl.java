/*
 * Parses a scanned share link into a type (0 user, 1 event, -1 unrecognized) and a numeric id.
 * Only links starting with one of two fixed host prefixes are considered, and the path must then
 * start with /user/ or /event/. The rest is a token that is partly reversed, Base64-decoded,
 * stripped of the type's prefix and parsed as an integer.
 */
package com.alnorex.weshare.util.qrcode;

import android.util.Base64;

/**
 * 二维码链接
 */
public final class ShareUrl {
    /**
     * 链接类型标识
     * <p>0:用户 1:活动
     */
    public int type;
    /**
     * 用户Id 或 活动Id
     */
    public int id;

    public ShareUrl(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public static ShareUrl parse(String inUrl) {
        // Returned as type -1 and id 0 whenever the host or path is not recognized or decoding
        // fails.
        ShareUrl url = new ShareUrl(-1, 0);
        String link;
        if (inUrl.startsWith("http://www.sharehost.example")) {
            link = inUrl.replace("http://www.sharehost.example", "");
        } else if (inUrl.startsWith("http://mirror.example")) {
            link = inUrl.replace("http://mirror.example", "");
        } else {
            return url;
        }

        int type;
        if (link.startsWith("/user/")) {
            type = 0;
            link = link.replace("/user/", "");
        } else if (link.startsWith("/event/")) {
            type = 1;
            link = link.replace("/event/", "");
        } else {
            type = -1;
        }

        if (type != -1) {
            try {
                // 除最后3个字符外倒序，再进行Base64解码
                int length = link.length();
                // For the token pqrstuXYZ, the first six characters are reversed, giving
                // utsrqpXYZ. A token shorter than 3 characters is decoded as it is.
                if (length >= 3) {
                    StringBuffer buffer = new StringBuffer(link.substring(0, length - 3));
                    buffer.reverse();
                    link = buffer.toString() + link.substring(length - 3, length);
                }
                byte[] bt = Base64.decode(link, Base64.DEFAULT);
                String id = new String(bt).replace(getTypePrefix(type), "");
                url.id = Integer.parseInt(id);
                // type is set only after the id parses, so a bad token leaves the result at type
                // -1.
                url.type = type;
            } catch (NumberFormatException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public static String getTypePrefix(int type) {
        final String USER_PREFIX_STRING = "abcde";
        // The event prefix is the user prefix reversed, so each type strips a different prefix.
        final String EVENT_PREFIX_STRING = new StringBuffer(USER_PREFIX_STRING).reverse().toString();
        String addition = "";
        if (type == 0) {
            addition = USER_PREFIX_STRING;
        } else if (type == 1) {
            addition = EVENT_PREFIX_STRING;
        }

        return addition;
    }
}
