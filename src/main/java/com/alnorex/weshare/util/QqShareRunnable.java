/*
 * Runnable that shares a prepared Bundle to QQ through the dialog's qqShare, casting the dialog's
 * context to an Activity and passing no listener.
 */
package com.alnorex.weshare.util;

import android.app.Activity;
import android.os.Bundle;

final class QqShareRunnable implements Runnable {
  final ShareDialog share;
  final Bundle params;

  QqShareRunnable(ShareDialog share, Bundle params) {
    this.share = share;
    this.params = params;
  }

  @Override
  public final void run() {
    share.qqShare.shareToQQ((Activity) share.context, params, null);
  }
}
