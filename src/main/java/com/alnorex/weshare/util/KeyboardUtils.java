/*
 * Each method looks up the InputMethodManager from the context it is given and asks it to hide,
 * show or toggle the keyboard.
 */
package com.alnorex.weshare.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

  private static InputMethodManager manager(Context context) {
    return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  public static void hideSoftInput(Context context, View view) {
    manager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public static void showSoftInput(Context context, View view) {
    // The view takes focus first, as the keyboard is shown for the focused view.
    view.requestFocus();
    manager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }

  public static void toggleSoftInput(Context context) {
    manager(context).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
