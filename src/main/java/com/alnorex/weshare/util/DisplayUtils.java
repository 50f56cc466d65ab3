/*
 * Converts dp to pixels, rounded, by forwarding to DensityUtils.dpToPx.
 */
package com.alnorex.weshare.util;

import android.content.Context;

public final class DisplayUtils {

  public static int dpToPx(Context context, float dp) {
    return DensityUtils.dpToPx(context, dp);
  }
}
