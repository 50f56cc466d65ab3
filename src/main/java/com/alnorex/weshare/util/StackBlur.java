package com.alnorex.weshare.util;

import android.graphics.Bitmap;

/**
 * Stack blur: each pixel becomes the triangle-weighted mean of its neighbours within the radius,
 * made here as two box blurs in a row and then in a column.
 */
public final class StackBlur {

  private static final int radius = 12;

  /** Returns a blurred copy. */
  public static Bitmap stackBlur(Bitmap source) {
    Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] pixels = new int[w * h];
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
    for (int pass = 0; pass < 2; pass++) {
      boxBlur(pixels, h, w, w, 1, radius / 2);
      boxBlur(pixels, w, h, 1, w, radius / 2);
    }
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    return bitmap;
  }

  /** Blurs lines of len pixels each; edge pixels repeat beyond the ends. */
  private static void boxBlur(int[] px, int lines, int len, int lineStep, int step, int r) {
    int[] out = new int[len];
    int n = 2 * r + 1;
    for (int l = 0; l < lines; l++) {
      int base = l * lineStep;
      int[] sum = new int[4];
      for (int i = -r; i <= r; i++) {
        add(sum, px[base + Math.min(Math.max(i, 0), len - 1) * step], 1);
      }
      for (int i = 0; i < len; i++) {
        out[i] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
        add(sum, px[base + Math.min(i + r + 1, len - 1) * step], 1);
        add(sum, px[base + Math.max(i - r, 0) * step], -1);
      }
      for (int i = 0; i < len; i++) {
        px[base + i * step] = out[i];
      }
    }
  }

  private static void add(int[] sum, int color, int sign) {
    for (int c = 0; c < 4; c++) {
      sum[c] += sign * ((color >>> (24 - 8 * c)) & 0xff);
    }
  }
}
