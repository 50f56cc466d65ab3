/*
 * Short wrappers around Toast.makeText that show a message at once, from a string resource id or
 * from text. Every method uses the short duration except showLong and showLongToast, and the many
 * aliases all end in one of the two show overloads or showLong.
 */
package com.alnorex.weshare.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

  /**
   * Only this overload hands back the Toast it showed, which a caller can keep, for example to
   * cancel it.
   */
  public static Toast show(Context context, int resId) {
    Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    toast.show();
    return toast;
  }

  public static void show(Context context, CharSequence text) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
  }

  public static void showToast(Context context, int resId) {
    show(context, resId);
  }

  public static void showToast(Context context, CharSequence text) {
    show(context, text);
  }

  public static void showResource(Context context, int resId) {
    show(context, resId);
  }

  public static void showToastText(Context context, CharSequence text) {
    show(context, text);
  }

  public static void showInfo(Context context, int resId) {
    show(context, resId);
  }

  /**
   * Shows exactly the same short toast as showInfo; nothing marks it as an error.
   */
  public static void showError(Context context, int resId) {
    show(context, resId);
  }

  public static void showLong(Context context, CharSequence text) {
    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
  }

  public static void showLongToast(Context context, CharSequence text) {
    showLong(context, text);
  }
}
