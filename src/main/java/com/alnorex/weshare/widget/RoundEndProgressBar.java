/*
 * Draws a filled background disc, a full hint ring and a progress arc running clockwise from 12
 * o'clock, with a round dot at each end of the arc. onSizeChanged works out every radius, the
 * stroke width and the arc rectangle from the view's smaller side, and onDraw only reads them.
 * Each setter calls invalidate, and the progress and max setters do so only when the value
 * changes.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 两端是圆形的进度条控件，颜色什么的都可以设置。
 */
public class RoundEndProgressBar extends View {
  private int bgColor = 0x33ffffff;
  private int hintColor = 0x80000000;
  private int progressColor = 0xffffffff;
  private double radiusRatio = 0.6551724137931034;
  private double strokeRatio = 0.20689655172413793;
  private int centerX;
  private int centerY;
  private int radius;
  private int arcRadius;
  private int strokeWidth;
  private int dotRadius;
  private RectF arcRect;
  private int progress = 25;
  private int max = 100;

  public RoundEndProgressBar(Context context) {
    super(context);
  }

  public RoundEndProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RoundEndProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    // A max of 0 draws nothing, which also avoids dividing by zero in the angle.
    if (this.getMax() == 0) {
      return;
    }
    Paint paint = new Paint();
    paint.setAntiAlias(true);

    // draw background circle
    paint.setColor(bgColor);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(centerX, centerY, radius, paint);

    // draw hint circle
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(hintColor);
    canvas.drawArc(arcRect, -90, 360, false, paint);

    // draw progress arc
    float angle = Math.min(getProgress() * 360f / (float) getMax(), 360f);
    if (angle > 0) {
      paint.setColor(progressColor);
      canvas.drawArc(arcRect, -90, angle, false, paint);

      // draw dots (coincide with the end of arc)
      paint.setStyle(Paint.Style.FILL);

      // draw start point (arc must have a length > 0)
      Point p = pointOnCircle(centerX, centerY, arcRadius, 0);
      // Each dot is filled, with a radius of half the stroke width, so the two dots make the arc's
      // ends look round.
      canvas.drawCircle(p.x, p.y, dotRadius, paint);

      // draw end point
      p = pointOnCircle(centerX, centerY, arcRadius, angle);
      canvas.drawCircle(p.x, p.y, dotRadius, paint);
    }
  }

  /**
   * 根据角度算出圆上的点.
   */
  private static Point pointOnCircle(int cx, int cy, int radius, float degrees) {
    double radian = degrees * (Math.PI / 180);
    // Angles run clockwise from the top: x uses sin and y subtracts cos, because screen y grows
    // downward. Example: centre (100,100), radius 40 and 90° give (140,100).
    int x = (int) Math.round(cx + radius * Math.sin(radian));
    int y = (int) Math.round(cy - radius * Math.cos(radian));
    return new Point(x, y);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Example: 200×150 gives size 150 and radius 75. That makes arcRadius (int)(75 × radiusRatio)
    // = 49, strokeWidth 15 and dotRadius 7, all centred at (100,75).
    int size = Math.min(w, h);

    centerX = w / 2;
    centerY = h / 2;
    radius = size / 2;
    arcRadius = (int) (radius * radiusRatio);
    strokeWidth = (int) (radius * strokeRatio);
    dotRadius = strokeWidth / 2;

    arcRect = new RectF();
    arcRect.left = centerX - arcRadius;
    arcRect.top = centerY - arcRadius;
    arcRect.right = centerX + arcRadius;
    arcRect.bottom = centerY + arcRadius;
  }

  /**
   * 设置背景颜色.
   */
  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
    invalidate();
  }

  /**
   * 设置提示圆环颜色.
   */
  public void setHintColor(int hintColor) {
    this.hintColor = hintColor;
    invalidate();
  }

  /**
   * 设置进度颜色.
   */
  public void setProgressColor(int progressColor) {
    this.progressColor = progressColor;
    invalidate();
  }

  /**
   * 设置进度.
   */
  public void setProgress(int progress) {
    if (this.progress != progress) {
      this.progress = progress;
      invalidate();
    }
  }

  /**
   * 获取进度.
   */
  public int getProgress() {
    return progress;
  }

  /**
   * 设置进度最大值.
   * @param max 最大值.
   */
  public void setMax(int max) {
    if (this.max != max) {
      this.max = max;
      invalidate();
    }
  }


  /**
   * 获取进度最大值.
   */
  public int getMax() {
    return max;
  }
}
