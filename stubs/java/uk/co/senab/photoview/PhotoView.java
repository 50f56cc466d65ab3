/*
 * Stands for PhotoView of a crop fork of PhotoView 1.2 (not served): an ImageView that shows its
 * image fitted to the view, zooms it with a pinch or a double tap and pans it with a drag, and tells
 * a photo tap from a tap beside the image. When croppable it shows a frame of the cropper
 * ratio in the middle of the view, keeps the image covering the frame, and getCroppedImage returns
 * the part of the bitmap under the frame.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
	private PhotoViewAttacher.OnViewTapListener viewTapListener;
	private boolean croppable;
	private float cropperRatio = 1f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF frame = new RectF();
	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint();
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		shadePaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		gestureDetector = new GestureDetector(context, new GestureListener());
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		viewTapListener = listener;
	}

	public void setCroppable(boolean croppable) {
		this.croppable = croppable;
		resetMatrix();
	}

	/** Width over height of the crop frame. */
	public void setCropperRatio(float ratio) {
		cropperRatio = ratio;
		resetMatrix();
	}

	/** The part of the shown bitmap under the crop frame, or null without a bitmap. */
	public Bitmap getCroppedImage() {
		Drawable drawable = getDrawable();
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
			return null;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		Matrix inverse = new Matrix();
		drawMatrix.invert(inverse);
		RectF area = new RectF(croppable ? frame : new RectF(0, 0, getWidth(), getHeight()));
		inverse.mapRect(area);
		// The drawable may be drawn at another size than the bitmap's.
		float sx = (float) bitmap.getWidth() / drawable.getIntrinsicWidth();
		float sy = (float) bitmap.getHeight() / drawable.getIntrinsicHeight();
		Rect crop = new Rect(Math.round(area.left * sx), Math.round(area.top * sy),
				Math.round(area.right * sx), Math.round(area.bottom * sy));
		if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
			return null;
		}
		return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// A zoomed or croppable image keeps its drags from a pager around it.
			getParent().requestDisallowInterceptTouchEvent(croppable || currentScale() > 1f);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (croppable) {
			canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
			canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
			canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
			canvas.drawRect(frame, framePaint);
		}
	}

	/** Fits the image to the view (to cover the crop frame when croppable), unzoomed. */
	private void resetMatrix() {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		if (width == 0 || height == 0) {
			return;
		}
		float frameWidth = Math.min(width, height * cropperRatio) * 0.9f;
		float frameHeight = frameWidth / cropperRatio;
		frame.set((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2);
		baseMatrix.reset();
		suppMatrix.reset();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			if (croppable) {
				float scale = Math.max(frame.width() / image.width(), frame.height() / image.height());
				baseMatrix.setScale(scale, scale);
				baseMatrix.postTranslate(frame.centerX() - image.width() * scale / 2, frame.centerY() - image.height() * scale / 2);
			} else {
				baseMatrix.setRectToRect(image, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
			}
		}
		applyMatrix();
	}

	private RectF displayRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	/** Keeps the image over the crop frame (or centred in the view where it is smaller) and shows it. */
	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		RectF rect = displayRect();
		if (rect != null) {
			RectF bounds = croppable ? frame : new RectF(0, 0, getWidth(), getHeight());
			float dx = rect.width() <= bounds.width() ? bounds.centerX() - rect.centerX()
					: rect.left > bounds.left ? bounds.left - rect.left
					: rect.right < bounds.right ? bounds.right - rect.right : 0;
			float dy = rect.height() <= bounds.height() ? bounds.centerY() - rect.centerY()
					: rect.top > bounds.top ? bounds.top - rect.top
					: rect.bottom < bounds.bottom ? bounds.bottom - rect.bottom : 0;
			suppMatrix.postTranslate(dx, dy);
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
		}
		setImageMatrix(drawMatrix);
	}

	private float currentScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = currentScale();
		factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
		suppMatrix.postScale(factor, factor, focusX, focusY);
		applyMatrix();
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (!scaleDetector.isInProgress()) {
				suppMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			zoomBy(currentScale() > 1f ? 1f / currentScale() : DOUBLE_TAP_SCALE, e.getX(), e.getY());
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			RectF rect = displayRect();
			if (rect != null && rect.contains(e.getX(), e.getY())) {
				if (photoTapListener != null) {
					photoTapListener.onPhotoTap();
				}
			} else if (viewTapListener != null) {
				viewTapListener.onViewTap();
			}
			return true;
		}
	}

	private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			return true;
		}
	}
}
