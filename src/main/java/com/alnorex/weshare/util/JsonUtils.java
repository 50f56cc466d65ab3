package com.alnorex.weshare.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {

  /** The ints of the array under key, or fallback when there is no array. */
  public static List<Integer> optIntList(JSONObject json, String key, List<Integer> fallback) {
    JSONArray array = json.optJSONArray(key);
    if (array == null) {
      return fallback;
    }
    List<Integer> list = new ArrayList<Integer>();
    for (int i = 0; i < array.length(); i++) {
      list.add(array.optInt(i));
    }
    return list;
  }
}
