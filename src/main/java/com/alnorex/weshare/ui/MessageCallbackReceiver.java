package com.alnorex.weshare.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnorex.weshare.constants.ExtraKeys;

/**
 * While a page is in front, this takes the failed-uploads prompt before NotificationReceiver does
 * and shows it as a dialog on the page instead of a notification.
 */
final class MessageCallbackReceiver extends BroadcastReceiver {
  final BaseActivity owner;

  MessageCallbackReceiver(BaseActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    abortBroadcast();
    owner.showProgressDialog(intent.getIntExtra(ExtraKeys.count, 0));
  }
}
