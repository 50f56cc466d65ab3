/*
 * Builds once, on first use, a map from each emoticon code to a drawable resource id, chosen by
 * the code's position; ContentFormatter reads that map.
 */
package com.alnorex.weshare.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The emoticons: each code ("/" and a name) is shown with drawable face01 to face27 in order.
 */
public final class EmoticonHelper {

  private static EmoticonHelper instance;

  public final String[] emoticonCodes = {"/微笑", "/撇嘴", "/色", "/发呆", "/得意", "/流泪", "/害羞",
      "/闭嘴", "/睡", "/大哭", "/尴尬", "/发怒", "/调皮", "/呲牙", "/惊讶", "/难过", "/酷", "/冷汗", "/抓狂",
      "/吐", "/偷笑", "/可爱", "/白眼", "/傲慢", "/饥饿", "/困", "/惊恐"};
  public final Map<String, Integer> resourceIds = new HashMap<String, Integer>();

  private EmoticonHelper(Context context) {
    for (int i = 0; i < emoticonCodes.length; i++) {
      resourceIds.put(emoticonCodes[i], context.getResources().getIdentifier(
          String.format("face%02d", i + 1), "drawable", context.getPackageName()));
    }
  }

  public static synchronized EmoticonHelper getInstance(Context context) {
    if (instance == null) {
      // The application context is used so that the shared instance keeps no activity.
      instance = new EmoticonHelper(context.getApplicationContext());
    }
    return instance;
  }
}
