package com.alnorex.weshare.util;

import android.content.Context;

import java.util.List;

public final class CreatedEventHelper {

  /** Opens the page of the event just created, the first of ids. */
  public static void onEventsCreated(Context context, int userId, List<Integer> ids) {
    if (context != null && ids != null && !ids.isEmpty()) {
      context.startActivity(IntentFactory.buildEventIntent(context, userId, ids.get(0)));
    }
  }
}
