/*
 * Builds, shows, styles and closes dialogs. The show methods call show() first and only then
 * recolour the title divider, since its view exists only once the dialog is shown. createDialog,
 * createMessageDialog and createConfirmDialog all go through createCustomDialog, filling in fixed
 * texts or nulls for what they leave out.
 */
package com.alnorex.weshare.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class DialogUtils {

  /** Colour of the title divider of every styled dialog. */
  private static final int dividerColor = 0xff2ba3e0;

  public static void showStyledDialog(Context context, Dialog dialog) {
    dialog.show();
    applyDialogStyle(context, dialog);
  }

  public static void showDialog(Context context, Dialog dialog) {
    showStyledDialog(context, dialog);
  }

  /**
   * Must run after show(), when the dialog's views exist.
   */
  public static void applyDialogStyle(Context context, Dialog dialog) {
    // The divider is a platform view looked up by name; getIdentifier gives 0 when this platform
    // has no such id, and then no lookup is made.
    int id = context.getResources().getIdentifier("titleDivider", "id", "android");
    View divider = id == 0 ? null : dialog.findViewById(id);
    // A dialog without that view is left as it is.
    if (divider != null) {
      divider.setBackgroundColor(dividerColor);
    }
  }

  public static void styleDialog(Context context, Dialog dialog) {
    applyDialogStyle(context, dialog);
  }

  public static void dismissDialog(Dialog dialog) {
    // Null or hidden dialogs are skipped, so closing the same dialog twice does nothing.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public static ProgressDialog createProgressDialog(Context context) {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setMessage("请稍候…");
    // The user cannot close it with the back key, so the caller must dismiss it, for example with
    // dismissDialog.
    dialog.setCancelable(false);
    return dialog;
  }

  public static AlertDialog createCustomDialog(Context context, String title, String message, View view,
      String positive, DialogInterface.OnClickListener listener, String negative) {
    // The negative button has no listener; a click on either button still closes the dialog.
    return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(view)
        .setPositiveButton(positive, listener).setNegativeButton(negative, null).create();
  }

  public static AlertDialog createDialog(Context context, String title, String message, View view,
      String positive, DialogInterface.OnClickListener listener, String negative) {
    return createCustomDialog(context, title, message, view, positive, listener, negative);
  }

  public static AlertDialog createMessageDialog(Context context, String message, String positive,
      DialogInterface.OnClickListener listener, String negative) {
    return createCustomDialog(context, null, message, null, positive, listener, negative);
  }

  public static AlertDialog createConfirmDialog(Context context, String message,
      DialogInterface.OnClickListener listener) {
    return createCustomDialog(context, "提示", message, null, "确定", listener, "取消");
  }

  public static AlertDialog createItemsDialog(Context context, String[] items,
      DialogInterface.OnClickListener listener) {
    return new AlertDialog.Builder(context).setItems(items, listener).create();
  }
}
