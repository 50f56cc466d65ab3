package com.alnorex.weshare.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Reversible encoding of values kept in preferences, so they are not stored as plain text. It is
 * no protection against anyone who has this code.
 */
public final class CryptoUtils {

  private static final Charset utf8 = Charset.forName("UTF-8");
  private static final byte[] key = "weshare".getBytes(utf8);

  private static byte[] mask(byte[] data) {
    for (int i = 0; i < data.length; i++) {
      data[i] ^= key[i % key.length];
    }
    return data;
  }

  public static String encode(String text) {
    return Base64.encodeToString(mask(text.getBytes(utf8)), Base64.NO_WRAP);
  }

  public static String decode(String text) {
    return new String(mask(Base64.decode(text, Base64.NO_WRAP)), utf8);
  }

  public static String encodePassword(String password) {
    return encode(password);
  }

  public static String desEncrypt(String password) {
    return encode(password);
  }

  public static String encodeId(int id) {
    return encode(String.valueOf(id));
  }

  /** The same key encodeId gives, so values written under one are read under the other. */
  public static String hashKey(int id) {
    return encodeId(id);
  }

  /**
   * Returns -1 for null or for text encodeId did not make.
   */
  public static int decodeId(String text) {
    if (text == null) {
      return -1;
    }
    try {
      return Integer.parseInt(decode(text));
    } catch (IllegalArgumentException e) {
      return -1;
    }
  }

  public static String md5Hex(String text) {
    return HashUtils.hash(text);
  }
}
