/*
 * Stands for filippudak's ProgressPieView (not served): a view that draws progress out of max as a
 * pie slice in a circle, starting at the top and going clockwise.
 */
package com.filippudak.ProgressPieView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressPieView extends View {
	private int max = 100;
	private int progress;
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public ProgressPieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundPaint.setColor(0x66000000);
		progressPaint.setColor(0xddffffff);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		oval.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		canvas.drawOval(oval, backgroundPaint);
		if (max > 0) {
			canvas.drawArc(oval, -90, 360f * progress / max, true, progressPaint);
		}
	}
}
