package com.alnorex.weshare.util;

public final class PhoneUtils {

  /**
   * Keeps the digits and drops a leading 86 country code; returns the 11-digit mobile number
   * starting with 1, or null when there is none. "+86 138-0013-8000" gives "13800138000".
   */
  public static String normalize(String phone) {
    if (phone == null) {
      return null;
    }
    String digits = phone.replaceAll("\\D", "");
    if (digits.length() == 13 && digits.startsWith("86")) {
      digits = digits.substring(2);
    }
    return digits.length() == 11 && digits.charAt(0) == '1' ? digits : null;
  }

  public static String normalizePhoneNumber(String phone) {
    return normalize(phone);
  }

  public static String formatNumber(String phone) {
    return normalize(phone);
  }

  public static String parsePhone(String phone) {
    return normalize(phone);
  }
}
