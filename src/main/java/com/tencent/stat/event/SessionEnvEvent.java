/*
 * Session-environment statistics event: the constructor keeps a DeviceInfo for the context and an
 * optional config object. appendTo, called after StatEvent writes the common fields, adds
 * environment info from the config held by StatEvent, the optional config, a nested object of
 * device details and any extra info. Device details come from the static DeviceInfo.snapshot and
 * DeviceInfo.extraInfo, shared by all instances, so their state at serialization time decides the
 * output.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.common.DeviceInfo;
import com.tencent.stat.common.DeviceSnapshot;
import com.tencent.stat.common.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionEnvEvent extends StatEvent {
  private DeviceInfo deviceInfo;
  private JSONObject extraConfig = null;

  @Override
  public final boolean appendTo(JSONObject jsonobject) throws JSONException {
    jsonobject.put("", statConfig.envInfo);
    if (extraConfig != null) {
      jsonobject.put("cfg", extraConfig);
    }
    DeviceInfo devInfo = deviceInfo;
    JSONObject devJsonObject = new JSONObject();
    // With no snapshot, the nested object holds only the Android id and the optional user key.
    if (DeviceInfo.snapshot != null) {
      DeviceSnapshot ds = DeviceInfo.snapshot;
      // Resolution is written as width*height, e.g. 1080 by 1920 pixels gives "1080*1920".
      devJsonObject.put("", ds.displayMetrics.widthPixels + "*" + ds.displayMetrics.heightPixels);
      JsonUtil.putSafe(devJsonObject, "", ds.model);
      JsonUtil.putSafe(devJsonObject, "", ds.manufacturer);
      JsonUtil.putSafe(devJsonObject, "", ds.sdkVersion);
      JsonUtil.putSafe(devJsonObject, "", ds.brand);
      JsonUtil.putSafe(devJsonObject, "", Integer.toString(ds.density));
      devJsonObject.put("", 1);
      JsonUtil.putSafe(devJsonObject, "", ds.language);
      JsonUtil.putSafe(devJsonObject, "", ds.osVersion);
      JsonUtil.putSafe(devJsonObject, "", ds.networkType);
      JsonUtil.putSafe(devJsonObject, "", ds.country);
      // A zero version code is omitted.
      if (ds.versionCode != 0) {
        devJsonObject.put("", ds.versionCode);
      }
      JsonUtil.putSafe(devJsonObject, "", ds.timezone);
    }
    JsonUtil.putSafe(devJsonObject, "", devInfo.androidId);
    if (devInfo.userKey != null) {
      devJsonObject.put("", devInfo.userKey);
    }

    jsonobject.put("", devJsonObject);
    if (DeviceInfo.extraInfo != null && DeviceInfo.extraInfo.length() > 0) {
      jsonobject.put("", DeviceInfo.extraInfo);
    }
    return true;
  }

  public SessionEnvEvent(Context context, int eventType, JSONObject jsonCfg) {
    super(context, eventType);
    deviceInfo = new DeviceInfo(context);
    extraConfig = jsonCfg;
  }

  @Override
  public final FriendItem getType() {
    return FriendItem.SESSION_ENV;
  }
}
