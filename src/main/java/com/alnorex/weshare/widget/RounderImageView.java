package com.alnorex.weshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.alnorex.weshare.R;

/**
 * 带有圆角的图像控件，可以在布局设置圆角值.
 */
public class RounderImageView extends VolleyImageView {
  private int radius;
  private float cropRatio;

  /**
   * This constructor reads no attributes, so radius and cropRatio stay 0 until set.
   */
  public RounderImageView(Context context) {
    super(context);
  }

  public RounderImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public RounderImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  /**
   * 可以通过设置xml实现圆角.
   */
  private void readAttributes(Context context, AttributeSet attrs) {
    // This radius is used when the layout gives none. The crop ratio defaults to 0.
    int defaultRadius = getResources().getDimensionPixelSize(R.dimen.avatar_round_corner_size);
    /*
     * load the styles from the XML - this is done using a styled XML elements.
     */
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImage);
    radius = array.getDimensionPixelSize(0, defaultRadius);
    cropRatio = array.getFloat(1, 0);
    array.recycle();
  }

  /**
   * Sets the corner radius of the image.
   */
  public void setRadius(int radius) {
    // Radius and crop ratio are copied into the drawable when a bitmap is set, so changing them
    // here affects only later bitmaps.
    this.radius = radius;
  }

  /**
   * Sets the crop ratio.
   */
  public void setCropRatio(float cropRatio) {
    this.cropRatio = cropRatio;
  }



  /**
   * {@inheritDoc}
   * <p/>
   * <p>Overridden to show the bitmap through a {@link com.alnorex.weshare.widget.RoundedBitmapDrawable}.</p>
   */
  @Override
  public void setImageBitmap(Bitmap bm) {
    // A null bitmap goes straight to the base view without a rounded drawable.
    if (bm == null) {
      super.setImageBitmap(bm);
    } else {
      RoundedBitmapDrawable drawable = new RoundedBitmapDrawable(bm);
      drawable.cornerRadius = radius;
      drawable.aspectRatio = cropRatio;
      super.setImageDrawable(drawable);
    }
  }
}
