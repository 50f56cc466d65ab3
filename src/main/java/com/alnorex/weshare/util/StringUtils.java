/*
 * Checks that a file exists at a path by delegating to FileUtils2.
 */
package com.alnorex.weshare.util;

public final class StringUtils {

  public static boolean fileExists(String path) {
    return FileUtils2.fileExists(path);
  }
}
