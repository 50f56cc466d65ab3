package com.alnorex.weshare.util;

/** One row of the share dialog: the app it sends to. */
final class ShareTarget {
  String appName;
  String label;
  String packageName;
  String activityName;
  int iconRes;
}
