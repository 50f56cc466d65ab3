/*
 * Thin forwards to FileUtils2; deleteFiles deletes each listed path that exists, skips missing
 * ones and needs a non-null list.
 */
package com.alnorex.weshare.util;

import java.util.List;

public final class FileHelper {

  public static boolean fileExists(String path) {
    return FileUtils2.fileExists(path);
  }

  public static long getFileSizeByPath(String path) {
    return FileUtils2.getFileSizeByPath(path);
  }

  public static void deleteFiles(List<String> paths) {
    for (String path : paths) {
      FileUtils2.deleteFileIfExists(path);
    }
  }
}
