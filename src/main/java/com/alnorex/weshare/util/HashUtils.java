package com.alnorex.weshare.util;

import org.apache.commons.codec.digest.DigestUtils;

public final class HashUtils {

  /** Lower-case hex MD5 of the UTF-8 bytes. */
  public static String hash(String text) {
    return DigestUtils.md5Hex(text);
  }
}
