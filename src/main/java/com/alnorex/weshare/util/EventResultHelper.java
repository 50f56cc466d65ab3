package com.alnorex.weshare.util;

import android.content.Context;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.app.MyApplication;

import java.util.List;

public final class EventResultHelper {

  /** Invites the friends picked for the event. */
  public static void handleList(Context context, int eventId, List<Integer> friendIds) {
    EventService.inviteFriends(MyApplication.getInstance().getUserId(), eventId, friendIds, null);
  }
}
