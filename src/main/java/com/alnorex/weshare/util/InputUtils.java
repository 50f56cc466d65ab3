package com.alnorex.weshare.util;

import android.widget.EditText;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

/**
 * Readies the message field of a friend or join request.
 */
public final class InputUtils {

  /** Fills in "我是" and the user's own name, places the cursor and may open the keyboard. */
  public static void prepareInput(EditText input, int userId, boolean selectAll, boolean showKeyboard) {
    User me = FriendService.getUser(userId);
    if (me != null) {
      input.setText("我是" + me.getDisplayName());
    }
    if (selectAll) {
      input.selectAll();
    } else {
      input.setSelection(input.length());
    }
    if (showKeyboard) {
      KeyboardUtils.showSoftInput(input.getContext(), input);
    }
  }
}
