/*
 * Measures like RelativeLayout, except that an UNSPECIFIED height spec is swapped for an AT_MOST
 * spec with the largest size a MeasureSpec can hold.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 高度测量模式为UNSPECIFIED时，改用AT_MOST的最大高度来测量
 */
public class RelativeLayoutCompat extends RelativeLayout {
  public RelativeLayoutCompat(Context context) {
    super(context);
  }

  public RelativeLayoutCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RelativeLayoutCompat(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * (1 << 30) − 1 is the biggest size value, since a MeasureSpec keeps its mode in the top two
   * bits; AT_MOST with it acts as a bound that in practice never limits.
   */
  private final static int unspecifiedMeasureSpec =
      View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    heightMeasureSpec = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? unspecifiedMeasureSpec : heightMeasureSpec;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
