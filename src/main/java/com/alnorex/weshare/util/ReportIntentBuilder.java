/*
 * Builds an explicit Intent that opens ReportPage. It carries the report type, user id, object id
 * and a description string as extras under the ExtraKeys names.
 */
package com.alnorex.weshare.util;

import android.app.Activity;
import android.content.Intent;

import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.app.ReportPage;

public final class ReportIntentBuilder {

  public static Intent create(Activity context, int type, int userId, int id, String extras) {
    Intent intent = new Intent();
    intent.setClass(context, ReportPage.class);
    intent.putExtra(ExtraKeys.type, type);
    intent.putExtra(ExtraKeys.userId, userId);
    intent.putExtra(ExtraKeys.objectId, id);
    intent.putExtra(ExtraKeys.description, extras);
    return intent;
  }
}
