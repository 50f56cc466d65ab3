/*
 * Builds paths under external storage and creates the directories they name when needed. The
 * camera and app-subfolder getters call ensureDir before returning, so callers get a path whose
 * directory exists. joinPath is the plain string joiner underneath them.
 */
package com.alnorex.weshare.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public final class FileUtils {

  private static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
  private static final String cameraDir = externalRoot + "/DCIM/Camera";
  public static final String appDirName = "Weshare";

  /**
   * Creates the directory and any missing parents; a failed mkdirs is not reported to the caller.
   */
  private static void ensureDir(String dir) {
    File file = new File(dir);
    if (!file.exists()) {
      file.mkdirs();
    }
  }

  /**
   * An empty base returns component unchanged, even if it is empty or null, and an empty component
   * returns base. Example: ("/sdcard", "Weshare") gives "/sdcard/Weshare".
   */
  public static String joinPath(String base, String component) {
    if (!TextUtils.isEmpty(base)) {
      if (TextUtils.isEmpty(component)) {
        component = base;
      } else {
        component = base + File.separator + component;
      }
    }
    return component;
  }

  public static String getCameraDir() {
    String dir = cameraDir;
    ensureDir(dir);
    return dir;
  }

  public static String getCacheDir() {
    return getAppSubDir("Cache");
  }

  /**
   * The Weshare folder is created first so that the subfolder inside it can be made.
   */
  public static String getAppSubDir(String subDir) {
    String dir = joinPath(externalRoot, appDirName);
    ensureDir(dir);
    dir = joinPath(dir, subDir);
    ensureDir(dir);
    return dir;
  }

  public static String getFilePath(String dir, String fileName) {
    File file = new File(getAppSubDir(dir), fileName);
    return file.getAbsolutePath();
  }

  public static String getTempFilePath() {
    return getFilePath("Temp", generateTimestampName() + ".tmp");
  }

  public static String generateTimestampName() {
    Random random = new Random(System.currentTimeMillis());
    Date d = new Date(System.currentTimeMillis());
    // A 14-digit yyyyMMddHHmmss stamp, followed by the random value modulo 100000 zero-padded to
    // six digits; a remainder of 42 becomes "000042".
    return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(d) + String.format("%06d", Math.abs(random.nextInt()) % 100000);
  }

  public static final char[] illegalChars = {'%', '/', '|', '\\', '?', '*', '<',
      '"', ':', '>'};

  public static String sanitizeFileName(String fileName) {
    String dir = cameraDir;
    char[] chars = illegalChars;
    for (char ch : chars) {
      // Each illegal character becomes '%' plus two lowercase hex digits, so '/' (0x2f) becomes
      // "%2f". '%' is first in illegalChars, so the '%' signs added by later replacements are not
      // escaped again.
      String target = String.format("%%%02x", (int) ch);
      fileName = fileName.replace(String.valueOf(ch), target);
    }
    fileName = joinPath(dir, fileName);
    ensureDir(fileName);
    return fileName;
  }
}
