package com.alnorex.weshare.util;

import java.io.File;

public final class FileInfoUtils {

  /** Marks the file as fresh by setting its modification time to now. */
  public static boolean updateFile(String path) {
    return new File(path).setLastModified(System.currentTimeMillis());
  }

  public static String formatLastModified(File file) {
    return FileUtils2.formatLastModified(file);
  }
}
