/*
 * Reads, scales, rotates, saves and reshapes bitmaps and registers files with the media store. All
 * methods are static; getInstance returns one shared object that holds no state. loadScaledBitmap
 * first reads only the image size, picks a power-of-two sample size to decode cheaply, then scales
 * exactly. The round-bitmap methods paint a circle and mask the image into it.
 */
package com.alnorex.weshare.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

  private static final ImageUtils instance = new ImageUtils();

  public static ImageUtils getInstance() {
    return instance;
  }

  /** Lets the collector free memory before a large decode. */
  public static void prepareDecoding() {
    System.gc();
  }

  /** Puts [width, height] of the image file in size, without decoding its pixels. */
  public static void readImageSize(String path, int[] size) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    // The decoder sets these to -1 when the file cannot be read as an image.
    size[0] = options.outWidth;
    size[1] = options.outHeight;
  }

  /**
   * Decodes the file scaled down, keeping its ratio, to fit maxWidth x maxHeight; null when it
   * cannot be read.
   */
  public static Bitmap loadScaledBitmap(String path, float maxWidth, float maxHeight) {
    int[] size = new int[2];
    readImageSize(path, size);
    if (size[0] <= 0 || size[1] <= 0) {
      return null;
    }
    // Scale is capped at 1, so small images are never enlarged.
    float scale = Math.min(1f, Math.min(maxWidth / size[0], maxHeight / size[1]));
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    // Doubles the sample size while the decoded width would still reach the target: a 4000 px wide
    // image with scale 0.25 (1000 px) gets 4, decoding at 1000 px.
    while (size[0] / (options.inSampleSize * 2) >= size[0] * scale) {
      options.inSampleSize *= 2;
    }
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    if (bitmap == null || scale >= 1f) {
      return bitmap;
    }
    // The final size comes from the original size, not the decoded one, and is at least 1 px.
    return scaleBitmap(bitmap, Math.max(1, Math.round(size[0] * scale)), Math.max(1, Math.round(size[1] * scale)));
  }

  public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
    return Bitmap.createScaledBitmap(bitmap, width, height, true);
  }

  public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
    if (degrees == 0 || bitmap == null) {
      return bitmap;
    }
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    // At 90 or 270 degrees the new bitmap's width and height are swapped.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }

  public static boolean saveJpeg(Bitmap bitmap, String path, int quality) {
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(path);
      // The stream is closed in finally whatever compress returns; an error on close is ignored.
      return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  public static boolean saveJpegDefault(Bitmap bitmap, String path) {
    return saveJpeg(bitmap, path, 85);
  }

  /** Lowers the quality in steps of 10 until the file is under 50 KB (or quality reaches 10). */
  public static boolean saveJpegUnder50Kb(Bitmap bitmap, String path) {
    int quality = 90;
    boolean saved = saveJpeg(bitmap, path, quality);
    // 51200 bytes is 50 KB. Quality goes 90, 80, down to 10, so there are at most nine writes, and
    // a failed write stops the loop and returns false.
    while (saved && new File(path).length() >= 51200 && quality > 10) {
      quality -= 10;
      saved = saveJpeg(bitmap, path, quality);
    }
    return saved;
  }

  /** Tells the media store about the file so it shows in the gallery. */
  public static void scanMediaFile(Context context, String path) {
    MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
  }

  public static void addToGallery(Context context, String path) {
    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
  }

  /** The average colour of the bitmap. */
  public static int getDominantColor(Bitmap bitmap) {
    Bitmap pixel = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
    return pixel.getPixel(0, 0);
  }

  public static Bitmap toCircleBitmap(Bitmap bitmap) {
    int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
    // The output is a square of the shorter side, so a 200 x 100 bitmap gives 100 x 100.
    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
    // SRC_IN keeps the bitmap only where the circle was drawn.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    // The bitmap is centred: for 200 x 100 it is drawn at x -50, cropping both sides.
    canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
    return output;
  }

  /** Scales the round bitmap to size and rings it with a border of that colour. */
  public static Bitmap toRoundedBitmapWithBorder(Bitmap bitmap, int size, int borderColor) {
    // A 100 px result gets a 5 px ring and a 90 px image; tiny sizes still get 1 px.
    int border = Math.max(1, size / 20);
    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(borderColor);
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
    canvas.drawBitmap(toCircleBitmap(scaleBitmap(bitmap, size - 2 * border, size - 2 * border)), border, border, null);
    return output;
  }
}
