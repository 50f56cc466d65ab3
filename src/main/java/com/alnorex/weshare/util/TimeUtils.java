/*
 * Passes current-time and time-formatting requests straight to DateFormatter.
 */
package com.alnorex.weshare.util;

public final class TimeUtils {

  public static String currentTime() {
    return DateFormatter.formatNow();
  }

  public static String formatTime(String time) {
    return DateFormatter.formatTime(time);
  }
}
