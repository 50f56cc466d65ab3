/*
 * Image view that cuts its drawable to the shape of a mask bitmap supplied by the subclass. onDraw
 * draws the drawable stretched to the view's size into an offscreen layer. It then draws the mask
 * over it with DST_IN, so only pixels where the mask is opaque remain when the layer is restored.
 * The mask is built lazily by createMask and rebuilt whenever the cached one is null or recycled.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

public abstract class MaskedImageView extends VolleyImageView {

	public MaskedImageView(Context context) {
		super(context);
	}

	public MaskedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * DST_IN keeps the already drawn pixels scaled by the mask's alpha, so fully transparent areas
	 * of the mask remove the image there.
	 */
	private static final Xfermode maskMode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);
	private Paint maskPaint;
	private Bitmap maskBitmap;

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		try {
			if (maskPaint == null) {
				maskPaint = new Paint();
				maskPaint.setFilterBitmap(false);
				maskPaint.setXfermode(maskMode);
			}

			// The separate layer confines the DST_IN compositing to this view's own pixels; drawn
			// straight onto the canvas, the mask would also erase whatever lies behind the view.
			int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
					Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
							| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
							| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

			// 背景
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
			// 遮罩
			if (maskBitmap == null || maskBitmap.isRecycled()) {
				maskBitmap = createMask();
			}
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

			canvas.restoreToCount(sc);
		} catch (Exception e) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("Attempting to draw with recycled bitmap. View ID = ");
			Log.e("MaskedImageView", stringBuilder.append(getId()).toString(), e);
		}
	}

	public abstract Bitmap createMask();
}
