package com.alnorex.weshare.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times are stored and sent as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy-MM-dd HH:mm" (date, one
 * space, time).
 */
public final class DateFormatter {

  private static SimpleDateFormat sqlFormat() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
  }

  public static String now() {
    return sqlFormat().format(new Date());
  }

  public static String currentTime() {
    return now();
  }

  public static String format(Date date) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
  }

  public static String formatDisplay(Date date) {
    return format(date);
  }

  public static String formatNow() {
    return format(new Date());
  }

  public static String formatCurrentTime() {
    return formatNow();
  }

  /**
   * Text that is no stored time comes back unchanged.
   */
  public static String format(String time) {
    try {
      return format(sqlFormat().parse(time));
    } catch (ParseException e) {
      return time;
    }
  }

  public static String formatTime(String time) {
    return format(time);
  }
}
