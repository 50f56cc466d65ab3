package com.alnorex.weshare.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image whose height follows its width times the height ratio, so grid cells keep the photo's
 * shape before it loads.
 */
public class DynamicHeightImageView extends VolleyImageView {
	private double heightRatio;
	private int thumbWidth;
	private int thumbHeight;

	public DynamicHeightImageView(Context context) {
		super(context);
	}

	public DynamicHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A ratio of 0 or less leaves the measured height alone.
	 */
	public void setHeightRatio(double ratio) {
		if (ratio != heightRatio) {
			heightRatio = ratio;
			requestLayout();
		}
	}

	public void setThumbSize(int width, int height) {
		thumbWidth = width;
		thumbHeight = height;
	}

	/**
	 * A thumb loads at the thumb size, a full image at its own size.
	 */
	public void setIsThumb(boolean thumb) {
		setImageSize(thumb ? thumbWidth : 0, thumb ? thumbHeight : 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (heightRatio > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, (int) (width * heightRatio));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
