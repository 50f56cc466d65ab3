/*
 * Draws a focus-style marker made of four L-shaped brackets, one at each corner of a rectangle, in
 * one of two resource colors depending on whether it is pressed. Callers place it by writing
 * bounds and toggling pressed, then invalidating. Size, arm length, colors and stroke width are
 * read once from resources in the constructor.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import com.alnorex.weshare.R;

public final class CornerMarkView extends View
{

    public Runnable hideCallback;
    private Paint paint;
    public Rect bounds;
    public final int cornerSize;
    private final int cornerLength;
    private final int normalColor;
    private final int pressedColor;
    public boolean pressed;

    public CornerMarkView(Context context)
    {
        super(context);
        bounds = new Rect();
        pressed = false;
        normalColor = context.getResources().getColor(R.color.corner_mark_normal);
        pressedColor = context.getResources().getColor(R.color.corner_mark_pressed);
        cornerSize = context.getResources().getDimensionPixelSize(R.dimen.focus_area_size);
        // Each bracket arm is a quarter of the focus area size, so a size of 80 px gives 20 px
        // arms.
        cornerLength = cornerSize / 4;
        int i = context.getResources().getDimensionPixelSize(R.dimen.focus_area_stroke);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeWidth(i);
    }

    public final void onDraw(Canvas canvas)
    {
        Paint paint1 = paint;
        int i;
        if (pressed)
        {
            i = pressedColor;
        } else
        {
            i = normalColor;
        }
        // The color is chosen on every draw, so a change to pressed shows up only on the next
        // redraw.
        paint1.setColor(i);
        // Each corner gets two lines that start at the corner and run cornerLength inward along
        // its two edges: right and down from the top-left, left and down from the top-right, and
        // likewise upward from the bottom corners.
        canvas.drawLine(bounds.left, bounds.top, bounds.left + cornerLength, bounds.top, paint);
        canvas.drawLine(bounds.left, bounds.top, bounds.left, bounds.top + cornerLength, paint);
        canvas.drawLine(bounds.right, bounds.top, bounds.right - cornerLength, bounds.top, paint);
        canvas.drawLine(bounds.right, bounds.top, bounds.right, bounds.top + cornerLength, paint);
        canvas.drawLine(bounds.left, bounds.bottom, bounds.left + cornerLength, bounds.bottom, paint);
        canvas.drawLine(bounds.left, bounds.bottom, bounds.left, bounds.bottom - cornerLength, paint);
        canvas.drawLine(bounds.right, bounds.bottom, bounds.right - cornerLength, bounds.bottom, paint);
        canvas.drawLine(bounds.right, bounds.bottom, bounds.right, bounds.bottom - cornerLength, paint);
    }
}
