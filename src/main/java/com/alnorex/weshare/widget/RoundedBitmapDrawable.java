/*
 * Drawable that paints a bitmap as a rounded rectangle filled by a clamped bitmap shader.
 * onBoundsChange copies the bounds into rect. When aspectRatio is positive, rect is then narrowed
 * or resized around its center. draw scales cornerRadius by the bitmap-to-canvas size ratio and
 * paints rect with the shared Paint. The intrinsic size is the bitmap's size. Alpha, filtering and
 * dithering changes go to the Paint and trigger a redraw.
 */
package com.alnorex.weshare.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

class RoundedBitmapDrawable extends Drawable
{
	private static final String TAG = RoundedBitmapDrawable.class.getSimpleName();
	
    private final Paint paint;
    private final RectF rect;
    private final Bitmap bitmap;
    
    private final int bitmapWidth;
    private final int bitmapHeight;
    
    /**
     * Read on every draw, so changing it takes effect on the next redraw without a bounds change.
     */
    int cornerRadius;
    /**
     * Read only in onBoundsChange; zero or less keeps rect equal to the bounds, and a new value
     * waits for the next bounds change.
     */
    float aspectRatio;

    public RoundedBitmapDrawable(Bitmap bitmap)
    {
    	this.bitmap = bitmap;
        this.rect = new RectF();
        this.paint = new Paint();
        
        paint.setAntiAlias(true);
        paint.setDither(true);
        // CLAMP repeats the bitmap's edge pixels wherever rect extends past the bitmap.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        
        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();
    }

    @Override
	public void draw(Canvas canvas)
    {
    	final int drawableWidth = canvas.getWidth();
    	final int drawableHeight = canvas.getHeight();
    	
    	// Integer arithmetic runs before the float conversion and truncates: a radius of 10 with a
    	// 155-wide bitmap on a 100-wide canvas gives 1550 / 100 = 15, not 15.5.
    	final float cornerRadiusX = cornerRadius * bitmapWidth / drawableWidth;
    	final float cornerRadiusY = cornerRadius * bitmapHeight / drawableHeight;
    	
        canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, paint);
    }

    @Override
	protected void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);
        
        rect.set(bounds);
        
        // A height of zero skips the adjustment, which avoids dividing by it, and leaves rect
        // equal to the bounds.
        if (aspectRatio > 0.0f)
        {
        	final float width = rect.width();
        	final float height = rect.height();
        	
        	if (height != 0.0f)
        	{
            	// Example: bounds 300 by 100 with aspectRatio 2 give 300 / 100 = 3, which is more
            	// than 2. The new width is 100 / 2 = 50 around center 150, so left is 125 and
            	// right is 175.
            	if (aspectRatio < width / height)
            	{
            		// Height is kept, the width is narrowed around the horizontal center
            		float changeWidth = height / aspectRatio;
            		
            		float horizontalCenter = (rect.left + rect.right) / 2.0f;
            		
            		float halfWidth = changeWidth / 2.0f;
            		
            		rect.left = horizontalCenter - halfWidth;
            		rect.right = horizontalCenter + halfWidth;
        		}
        		else
        		{
            		// Width is kept, the height is changed around the vertical center
            		float changeHeight = aspectRatio * width;
            		
            		// Example: bounds 100 wide and 200 tall with aspectRatio 0.75 give 0.5, which
            		// is not more than 0.75. The new height is 0.75 * 100 = 75 around center 100,
            		// so top is 62.5 and bottom is 137.5.
            		float verticalCenter = (rect.top + rect.bottom) / 2.0f;
            		
            		float halfHeight = changeHeight / 2.0f;
            		
            		rect.top = verticalCenter - halfHeight;
            		rect.bottom = verticalCenter + halfHeight;
        		}
        	}
        }
    }

    @Override
	public void setAlpha(int alpha)
    {
        // Redraws only when the alpha actually changes, so repeated equal values cost nothing.
        if (paint.getAlpha() != alpha)
        {
        	paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
	public void setColorFilter(ColorFilter cf)
    {
    	paint.setColorFilter(cf);
    }

    @Override
	public int getOpacity()
    {
        // Always translucent, because the corners outside the rounded rect stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

	@Override
	public int getIntrinsicWidth()
	{
		return bitmapWidth;
	}

	@Override
	public int getIntrinsicHeight()
	{
		return bitmapHeight;
	}
	
	@Override
	public void setFilterBitmap(boolean filter)
	{
		paint.setFilterBitmap(filter);
		invalidateSelf();
	}
	
	@Override
	public void setDither(boolean dither)
	{
		paint.setDither(dither);
		invalidateSelf();
	}
}
