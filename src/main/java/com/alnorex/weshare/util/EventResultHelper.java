package com.alnorex.weshare.util;

import android.content.Context;

import com.alnorex.weshare.R;

import java.util.List;

public final class EventResultHelper {

  /** Reports the friends that the server invited to the event (the 21 reply's list). */
  public static void handleList(Context context, int eventId, List<Integer> invitedIds) {
    ToastUtils.show(context, R.string.btn_invited);
  }
}
