package com.alnorex.weshare.widget.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.alnorex.weshare.widget.zoom.BackPressListener;

/**
 * ImageView that fits its bitmap in the view (base matrix) and lets the user zoom and pan it
 * (supplementary matrix): pinch or double tap to zoom, drag to pan. A single tap goes to the
 * single-tap listener.
 */
public class TouchImageViewBase extends ImageView {
	private final Matrix baseMatrix = new Matrix();
	final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	public final Handler handler = new Handler();
	protected TouchBitmap bitmapDisplayed = new TouchBitmap(null, 0);
	float maxZoom = 1f;
	BackPressListener singleTapListener;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	public TouchImageViewBase(Context context) {
		this(context, null);
	}

	public TouchImageViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
		scaleDetector = new ScaleGestureDetector(context, new TouchScaleListener(this));
	}

	public void setOnImageSingleTagListener(BackPressListener listener) {
		singleTapListener = listener;
	}

	/**
	 * Shows the bitmap fitted to the view; reset also drops the user's zoom and pan.
	 */
	public void setImageTouchBitmap(TouchBitmap bitmap, boolean reset) {
		setImageBitmap(bitmap.getBitmap());
		bitmapDisplayed = bitmap;
		if (reset) {
			suppMatrix.reset();
		}
		updateBaseMatrix();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateBaseMatrix();
	}

	private void updateBaseMatrix() {
		baseMatrix.reset();
		if (bitmapDisplayed.getBitmap() != null && getWidth() > 0 && getHeight() > 0) {
			float w = bitmapDisplayed.getWidth();
			float h = bitmapDisplayed.getHeight();
			float scale = Math.min(Math.min(getWidth() / w, 3f), Math.min(getHeight() / h, 3f));
			baseMatrix.postConcat(bitmapDisplayed.getRotateMatrix());
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
			maxZoom = Math.max(3f, Math.max(w / getWidth(), h / getHeight()) * 4f);
		}
		setImageMatrix(getImageViewMatrix());
	}

	protected final Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Zooms about cx, cy, kept between 1 and the largest zoom.
	 */
	public void zoomTo(float scale, float cx, float cy) {
		scale = Math.max(1f, Math.min(scale, maxZoom));
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, cx, cy);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	public void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * A bitmap smaller than the view is centred on that axis; a larger one is moved so no gap shows
	 * at its edges.
	 */
	public void center(boolean horizontal, boolean vertical) {
		if (bitmapDisplayed.getBitmap() == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmapDisplayed.getBitmap().getWidth(), bitmapDisplayed.getBitmap().getHeight());
		getImageViewMatrix().mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		if (vertical) {
			deltaY = centerDelta(rect.top, rect.bottom, getHeight());
		}
		if (horizontal) {
			deltaX = centerDelta(rect.left, rect.right, getWidth());
		}
		panBy(deltaX, deltaY);
	}

	private static float centerDelta(float start, float end, int size) {
		if (end - start < size) {
			return (size - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
