/*
 * Reads the theme's list divider once. getItemOffsets then leaves room of its height below every
 * row, and onDraw paints the drawable into that room for each visible child.
 */
package com.alnorex.weshare.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The theme's list divider under each row of a vertical list. */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
  private final Drawable divider;

  public DividerDecoration(Context context) {
    TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
    divider = a.getDrawable(0);
    // The attribute array must be returned once the drawable is read.
    a.recycle();
  }

  @Override
  public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // A theme with no divider draws nothing, and getItemOffsets reserves no space.
    if (divider == null) {
      return;
    }
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      // The divider starts below the row's bottom margin, where the reserved space begins.
      int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
      divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
          top + divider.getIntrinsicHeight());
      divider.draw(c);
    }
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(0, 0, 0, divider == null ? 0 : divider.getIntrinsicHeight());
  }
}
