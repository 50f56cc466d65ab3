/*
 * Keeps a list of CropHighlight frames over a zoomable image and copies each new image matrix into
 * them, so their screen rectangles follow pans and zooms. It draws them after the image. Touches
 * are refused while the owning ImageCropPage has a crop in progress. Otherwise a down event finds
 * the first frame hit, moves resize or move it, and release zooms and pans to it. The view's
 * context must be an ImageCropPage, since onTouchEvent casts it.
 */
package com.alnorex.weshare.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alnorex.weshare.ui.common.ImageCropPage;
import com.alnorex.weshare.widget.touch.TouchBitmap;
import com.alnorex.weshare.widget.touch.TouchImageViewBase;

import java.util.ArrayList;

/**
 * Shows the image being cropped with its crop frames. Dragging a frame moves it, dragging an edge
 * resizes it; on release the view zooms so the frame fills more of it. With several frames (faces)
 * the first tap picks one.
 */
public class CropImageView extends TouchImageViewBase {
    public final ArrayList<CropHighlight> highlights = new ArrayList<CropHighlight>();
    private CropHighlight motionHighlight;
    private int motionEdge;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap, boolean reset) {
        setImageTouchBitmap(new TouchBitmap(bitmap, 0), reset);
    }

    public void addHighlight(CropHighlight highlight) {
        highlights.add(highlight);
        invalidate();
    }

    /**
     * Frames follow every change of the image matrix.
     */
    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        for (CropHighlight highlight : highlights) {
            // Each frame copies the view's current matrix into its own, then recomputes drawRect
            // from it.
            highlight.matrix.set(getImageMatrix());
            highlight.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlight highlight : highlights) {
            highlight.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ImageCropPage page = (ImageCropPage) getContext();
        if (page.cropInProgress) {
            // Returning false on the down event declines the whole gesture, so frames cannot
            // change while a crop runs.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Frames are tried in list order and the first one hit takes the touch; a touch on
                // no frame sets nothing, so later moves change no frame.
                for (CropHighlight highlight : highlights) {
                    int edge = highlight.getHit(x, y);
                    if (edge == CropHighlight.GROW_NONE) {
                        continue;
                    }
                    // While the page is choosing among several frames, a tap only selects one and
                    // clears that mode, so dragging starts with the next touch.
                    if (page.cropping) {
                        // Picks this face's frame and drops the focus of the others.
                        for (CropHighlight other : highlights) {
                            other.focused = other == highlight;
                        }
                        page.highlightView = highlight;
                        page.cropping = false;
                        centerOn(highlight);
                        invalidate();
                    } else {
                        motionHighlight = highlight;
                        motionEdge = edge;
                        lastX = x;
                        lastY = y;
                    }
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlight != null) {
                    // Deltas run from the previous event, not the down point, so each move applies
                    // only the newest distance.
                    motionHighlight.handleMotion(motionEdge, x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (motionHighlight != null) {
                    centerOn(motionHighlight);
                    motionHighlight = null;
                }
                break;
        }
        return true;
    }

    /**
     * Zooms, over 300 ms, so the frame takes about 60% of the view, then pans it into view.
     */
    private void centerOn(CropHighlight highlight) {
        Rect drawRect = highlight.drawRect;
        // Scale that makes the frame fill 60% of the tighter dimension: a 200 by 200 frame in a
        // 1000 by 800 view at scale 1 gives min(5, 4) × 0.6 = 2.4. It is never below 1.
        float zoom = Math.min(getWidth() / (float) drawRect.width(), getHeight() / (float) drawRect.height()) * .6f * getScale();
        zoom = Math.max(1f, zoom);
        // Zooms only when the target differs from the current scale by more than 10% of the
        // target, so small drags do not trigger a zoom.
        if (Math.abs(zoom - getScale()) / zoom > .1f) {
            float[] center = { highlight.cropRect.centerX(), highlight.cropRect.centerY() };
            getImageMatrix().mapPoints(center);
            // Passes the start time, the current scale, the scale change per millisecond (1.0 to
            // 2.4 gives about 0.0047) and the crop's centre mapped to screen coordinates.
            handler.post(new ZoomStepper(this, System.currentTimeMillis(), getScale(), (zoom - getScale()) / 300f,
                    center[0], center[1]));
        }
        // Pans by how far drawRect sticks out of the view; a frame 30 pixels past the right edge
        // pans 30 left. drawRect still reflects the matrix from before the posted zoom runs.
        int dx = Math.max(0, -drawRect.left) - Math.max(0, drawRect.right - getWidth());
        int dy = Math.max(0, -drawRect.top) - Math.max(0, drawRect.bottom - getHeight());
        if (dx != 0 || dy != 0) {
            panBy(dx, dy);
        }
    }
}
