/*
 * Both methods forward their arguments unchanged to InputUtils.prepareInput, so either one fills,
 * selects and may focus the field identically.
 */
package com.alnorex.weshare.util;

import android.widget.EditText;

public final class EditTextUtil {

  public static void configure(EditText input, int userId, boolean selectAll, boolean showKeyboard) {
    InputUtils.prepareInput(input, userId, selectAll, showKeyboard);
  }

  public static void setupInput(EditText input, int userId, boolean selectAll, boolean showKeyboard) {
    InputUtils.prepareInput(input, userId, selectAll, showKeyboard);
  }
}
