/*
 * Forwards to ContentFormatter for either a name linked to its user or text with emoticons and web
 * links.
 */
package com.alnorex.weshare.util;

public final class LinkUtils {

  public static CharSequence formatUserName(String name, int myId, int userId) {
    return ContentFormatter.formatUserName(name, myId, userId);
  }

  public static CharSequence formatLinks(String text) {
    return ContentFormatter.format(text);
  }
}
