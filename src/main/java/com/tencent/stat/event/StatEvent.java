/*
 * Base for statistics events: the constructor records the app id, the time in whole seconds and
 * the config from StatManager. toJsonString writes those common fields and the subclass's type
 * value, then whatever appendTo adds.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.StatCommon;
import com.tencent.stat.StatManager;
import com.tencent.stat.common.JsonUtil;
import com.tencent.stat.common.StatConfigData;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent {
  protected StatConfigData statConfig = null;
  protected Context mContext;
  protected String mAppId;
  protected long mTimestamp;
  protected int mEventType;

  private boolean fillCommonFields(JSONObject jsonobject) {
    boolean bRtn = false;
    try {
      JsonUtil.putSafe(jsonobject, "", mAppId);
      jsonobject.put("", getType().value);
      jsonobject.put("", statConfig.appKey);
      JsonUtil.putSafe(jsonobject, "", statConfig.secret);
      jsonobject.put("", mEventType);
      jsonobject.put("", mTimestamp);
      // A JSONException here or in appendTo is caught, so the method returns false and the object
      // keeps only the fields written before the failure.
      bRtn = appendTo(jsonobject);
    } catch (JSONException e1) {
    }
    return bRtn;
  }

  StatEvent(Context context, int eventType) {
    mContext = context;
    mAppId = StatCommon.getAppId(context);
    // Integer division drops the remainder, so 1999 ms becomes 1.
    mTimestamp = System.currentTimeMillis() / 1000;
    mEventType = eventType;
    StatManager cfg = StatManager.getInstance(context);
    statConfig = cfg.getConfig(context);
  }

  public abstract FriendItem getType();

  public abstract boolean appendTo(JSONObject jsonobject) throws JSONException;

  public final long getTimestamp() {
    return mTimestamp;
  }

  public final Context getContext() {
    return mContext;
  }

  public final String toJsonString() {
    JSONObject jsonobject = new JSONObject();
    // The boolean result is discarded, so a partly filled object still becomes the returned
    // string.
    fillCommonFields(jsonobject);
    return jsonobject.toString();
  }
}
