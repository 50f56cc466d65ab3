/*
 * Shows or hides the soft keyboard through KeyboardUtils.toggleSoftInput.
 */
package com.alnorex.weshare.util;

import android.content.Context;

public final class InputMethodUtils {

  public static void toggleSoftInput(Context context) {
    KeyboardUtils.toggleSoftInput(context);
  }
}
