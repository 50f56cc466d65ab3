/*
 * Holds one crop rectangle in image coordinates and a copy of the image-to-screen matrix, and
 * keeps drawRect, its screen-space form, in step through invalidate. The owning view calls getHit
 * on touch down to get edge flags or MOVE, then passes finger deltas to handleMotion. handleMotion
 * converts them to image pixels, moves or grows the rectangle and redraws. Call setup before
 * anything else, since the matrix, rectangles and paints are set there.
 */
package com.alnorex.weshare.widget.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * The crop frame over a CropImageView. cropRect is in image pixels; the matrix maps it to the
 * screen. A focused frame darkens everything outside it.
 */
public class CropHighlight {
    /**
     * The edge values are single bits so that a corner touch can combine two; GROW_LEFT | GROW_TOP
     * gives 10.
     */
    static final int GROW_NONE = 1;
    static final int GROW_LEFT = 2;
    static final int GROW_RIGHT = 4;
    static final int GROW_TOP = 8;
    static final int GROW_BOTTOM = 16;
    static final int MOVE = 32;
    /** Smallest side of the crop, in image pixels. */
    private static final float MIN_SIZE = 25f;
    /** How far from an edge, in screen pixels, a touch still takes that edge. */
    private static final float HYSTERESIS = 20f;

    private final View view;
    public boolean focused;
    Matrix matrix;
    Rect drawRect;
    private RectF imageRect;
    RectF cropRect;
    private boolean circle;
    private boolean maintainAspectRatio;
    private float aspectRatio;
    private final Paint focusPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    public CropHighlight(View view) {
        this.view = view;
    }

    /**
     * A circle crop always keeps its aspect ratio.
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        this.matrix = new Matrix(m);
        this.imageRect = new RectF(imageRect);
        // Stored without a copy, so every move or resize also changes the caller's RectF.
        this.cropRect = cropRect;
        this.circle = circle;
        this.maintainAspectRatio = circle || maintainAspectRatio;
        // The starting proportions are the ratio kept while resizing; a 400 by 200 crop keeps 2.0.
        this.aspectRatio = cropRect.width() / cropRect.height();
        focusPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setARGB(255, 255, 138, 0);
        invalidate();
    }

    public Rect getCropRect() {
        // The casts truncate the float sides instead of rounding them.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    final void invalidate() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        drawRect = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    final void draw(Canvas canvas) {
        Path path = new Path();
        if (circle) {
            path.addCircle(drawRect.exactCenterX(), drawRect.exactCenterY(), drawRect.width() / 2f, Path.Direction.CW);
        } else {
            path.addRect(new RectF(drawRect), Path.Direction.CW);
        }
        if (focused) {
            Rect viewRect = new Rect();
            view.getDrawingRect(viewRect);
            canvas.save();
            // Clipping out the frame's shape lets one view-sized rectangle darken only the
            // outside; restore removes the clip before the outline is drawn.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(viewRect, focusPaint);
            canvas.restore();
        }
        canvas.drawPath(path, outlinePaint);
    }

    /**
     * Which edges a touch at x, y takes, MOVE inside the frame, or GROW_NONE.
     */
    final int getHit(float x, float y) {
        Rect r = drawRect;
        // These bands limit edge hits to the frame's extent plus the margin, so a touch in line
        // with an edge but far beyond the frame takes nothing.
        boolean vertical = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
        boolean horizontal = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
        int hit = 0;
        if (Math.abs(r.left - x) < HYSTERESIS && vertical) {
            hit |= GROW_LEFT;
        }
        if (Math.abs(r.right - x) < HYSTERESIS && vertical) {
            hit |= GROW_RIGHT;
        }
        if (Math.abs(r.top - y) < HYSTERESIS && horizontal) {
            hit |= GROW_TOP;
        }
        if (Math.abs(r.bottom - y) < HYSTERESIS && horizontal) {
            hit |= GROW_BOTTOM;
        }
        if (hit == 0) {
            hit = r.contains((int) x, (int) y) ? MOVE : GROW_NONE;
        }
        return hit;
    }

    /**
     * Moves or grows the frame by a finger movement of dx, dy screen pixels.
     */
    final void handleMotion(int edge, float dx, float dy) {
        if (edge == GROW_NONE) {
            return;
        }
        // Screen-to-image ratios: a 200-pixel-wide crop drawn 400 pixels wide gives 0.5, so a
        // 10-pixel drag moves 5 image pixels.
        float xScale = cropRect.width() / drawRect.width();
        float yScale = cropRect.height() / drawRect.height();
        if (edge == MOVE) {
            RectF r = new RectF(cropRect);
            r.offset(dx * xScale, dy * yScale);
            cropRect.set(keepInside(r));
        } else {
            // A drag toward the left or top is negative, so its sign is flipped and outward motion
            // always grows. growBy insets both opposite sides by the same amount, so the frame
            // resizes about its centre.
            float xDelta = (edge & (GROW_LEFT | GROW_RIGHT)) == 0 ? 0 : dx * xScale * ((edge & GROW_LEFT) != 0 ? -1 : 1);
            float yDelta = (edge & (GROW_TOP | GROW_BOTTOM)) == 0 ? 0 : dy * yScale * ((edge & GROW_TOP) != 0 ? -1 : 1);
            growBy(xDelta, yDelta);
        }
        invalidate();
        view.invalidate();
    }

    /**
     * Grows each side by dx, dy, at least to the smallest size and at most to the image.
     */
    private void growBy(float dx, float dy) {
        if (maintainAspectRatio) {
            if (dx != 0) {
                // With a ratio of 2.0, growing each side by 10 horizontally grows each side by 5
                // vertically.
                dy = dx / aspectRatio;
            } else {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        // Caps growth so the crop still fits the image; a 300-wide crop in a 400-wide image can
        // grow at most 50 per side, with the other axis following when the ratio is kept.
        if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2;
            dy = maintainAspectRatio ? dx / aspectRatio : dy;
        }
        if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2;
            dx = maintainAspectRatio ? dy * aspectRatio : dx;
        }
        r.inset(-dx, -dy);
        // A change that would go below MIN_SIZE is dropped entirely, not clamped to it.
        if (r.width() < MIN_SIZE || r.height() < MIN_SIZE) {
            return;
        }
        cropRect.set(keepInside(r));
    }

    private RectF keepInside(RectF r) {
        // Shifts the rectangle back by however far it sticks out; spilling 10 past the right edge
        // moves it 10 left.
        r.offset(Math.max(0, imageRect.left - r.left) - Math.max(0, r.right - imageRect.right),
                Math.max(0, imageRect.top - r.top) - Math.max(0, r.bottom - imageRect.bottom));
        return r;
    }
}
