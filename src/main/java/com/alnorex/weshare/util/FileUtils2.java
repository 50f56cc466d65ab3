package com.alnorex.weshare.util;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File operations on paths or files. None throws: a failed operation returns false, 0 or does
 * nothing.
 */
public final class FileUtils2 {

  public static boolean fileExists(String path) {
    return path != null && new File(path).exists();
  }

  public static boolean fileExists(File file) {
    return file != null && file.exists();
  }

  public static boolean deleteFile(File file) {
    return file.delete();
  }

  public static boolean deleteFileIfExists(String path) {
    return fileExists(path) && new File(path).delete();
  }

  public static long getFileSize(File file) {
    return file.length();
  }

  public static long getFileSizeByPath(String path) {
    return new File(path).length();
  }

  /** Size of a file, or of all files under a directory. */
  public static long getTotalSize(String path) {
    return getTotalSize(new File(path));
  }

  public static long getTotalSize(File file) {
    File[] children = file.listFiles();
    if (children == null) {
      return file.length();
    }
    long size = 0;
    for (File child : children) {
      size += getTotalSize(child);
    }
    return size;
  }

  /** Deletes everything under the directory and keeps the directory. */
  public static void clearChildren(File dir) {
    try {
      FileUtils.cleanDirectory(dir);
    } catch (IOException | IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  public static void clearDirectory(String path) {
    clearChildren(new File(path));
  }

  public static boolean copyFile(String from, String to) {
    try {
      FileUtils.copyFile(new File(from), new File(to));
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  /** Replaces any file at to. */
  public static boolean moveFile(String from, String to) {
    File source = new File(from);
    File target = new File(to);
    if (source.renameTo(target)) {
      return true;
    }
    try {
      FileUtils.copyFile(source, target);
    } catch (IOException | IllegalArgumentException e) {
      e.printStackTrace();
      return false;
    }
    return source.delete();
  }

  /** Renames the file within its directory. */
  public static boolean renameFile(String path, String newName) {
    File file = new File(path);
    return file.renameTo(new File(file.getParentFile(), newName));
  }

  /** "yyyy-MM-dd HH:mm:ss", comparable with the server's times. */
  public static String formatLastModified(File file) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(file.lastModified()));
  }
}
