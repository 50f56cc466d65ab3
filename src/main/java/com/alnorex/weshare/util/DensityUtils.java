package com.alnorex.weshare.util;

import android.content.Context;

public final class DensityUtils {

  /** Rounds to the nearest pixel: 1.5 density and 15 dp give 23 px. */
  public static int dpToPx(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int dp2px(Context context, float dp) {
    return dpToPx(context, dp);
  }

  public static int dipToPx(Context context, float dp) {
    return dpToPx(context, dp);
  }
}
