package com.alnorex.weshare.util;

import java.io.File;

public final class StorageUtils {

  /** A new file name in the camera folder, for a photo about to be taken. */
  public static String newImagePath() {
    return new File(FileUtils.getCameraDir(), "IMG_" + FileUtils.generateTimestampName() + ".jpg").getAbsolutePath();
  }
}
