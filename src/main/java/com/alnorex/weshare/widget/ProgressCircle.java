package com.alnorex.weshare.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alnorex.weshare.R;

import java.math.BigDecimal;

/**
 * 圆形进度条控件。
 *
 */
public class ProgressCircle extends View {

	/** 进度条方向，内、中、外，-1、0、1. */
	private int barAlign = 0;
	/** 进度的最大值. */
	private float max;
	/** 当前进度. */
	private float progress;
	/** 整个控件直径. */
	private int circleSize = 100;
	/** 进度条弧度，与进度有关. */
	private int barLength;
	/** 进度条宽度. */
	private int barWidth = 20;
	/** 灰色边宽度. */
	private int rimWidth = 20;
	/** 文字大小. */
	private int textSize = 20;
	/** 顶部留出的空白. */
	private int paddingTop = 5;
	/** 底部留出的空白. */
	private int paddingBottom = 5;
	/** 左边留出的空白. */
	private int paddingLeft = 5;
	/** 右边留出的空白. */
	private int paddingRight = 5;

	/** 灰色边颜色. */
	private int rimColor = Color.argb(255, 10, 10, 10);
	/** 进度条颜色. */
	private int barColor = Color.argb(255, 51, 181, 229);
	/** 文字颜色. */
	private int textColor = Color.argb(255, 51, 181, 229);

	private Paint barPaint = new Paint();
	private Paint rimPaint = new Paint();
	private Paint indicatorPaint = new Paint();
	private Paint textPaint = new Paint();
	private RectF innerRect = new RectF();
	private RectF outerRect = new RectF();
	private String text = "";
	private String[] textLines = new String[0];
	/** Whether the layout params have already been enlarged. */
	private boolean sizeApplied = false;

	/**
	 * Attributes are read by their index in the ProgressCircle styleable. Each one falls back to
	 * the field's current default when it is absent from the layout.
	 */
	@SuppressLint("Recycle")
	public ProgressCircle(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		// load the styles from the XML - this is done using a styled XML
		// elements
		TypedArray array = ctx.obtainStyledAttributes(attrs, R.styleable.ProgressCircle);
		// the width of the bar
		this.barWidth = (int) array.getDimension(6, this.barWidth);
		// the width of the rim
		this.rimWidth = (int) array.getDimension(4, this.rimWidth);
		// the color of the actual making of the bar
		this.barColor = array.getColor(5, barColor);
		// set the alignment of the bar
		this.barAlign = array.getInt(7, this.barAlign);
		// the size of the text
		this.textSize = (int) array.getDimension(2, this.textSize);
		// the color of the text
		this.textColor = array.getColor(1, textColor);
		// the text being displayed
		if (array.hasValue(0)) {
			// Text from the layout is split on newlines, so a value containing "\n" is drawn as
			// several lines.
			setText(array.getString(0));
		}
		// the border color
		rimColor = array.getColor(3, rimColor);
		array.recycle();
	}

	/**
	 * put initializations in here.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Size must be a fixed pixel value. The layout params are enlarged below, and adding to
		// the negative WRAP_CONTENT or MATCH_PARENT constants would give meaningless sizes.
		if (this.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT || this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT || this.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT || this.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
			// 长宽自定义
			throw new IllegalArgumentException("MATCH_PARENT, FILL_PARENT, WRAP_CONTENT not available.");
		}

		// The rim and bar are drawn in square rects, so width and height must match.
		if (this.getLayoutParams().width != this.getLayoutParams().height) {
			// 值不相等
			throw new IllegalArgumentException("Width and height shall have the same value.");
		}

		if (!this.sizeApplied) {
			// set the inner circle size
			this.circleSize = this.getLayoutParams().width;
			// set the size of the outer(Total) circle
			this.getLayoutParams().width += (this.paddingLeft + this.paddingRight) + (this.barWidth * 2);
			// Both sides grow by the padding fields plus two bar widths. With the defaults, a width of
			// 100 and barWidth 20 become 100 + 10 + 40 = 150.
			this.getLayoutParams().height += (this.paddingTop + this.paddingBottom) + (this.barWidth * 2);
			this.sizeApplied = true;
		}

		this.paddingTop = this.getPaddingTop();
		this.paddingBottom = this.getPaddingBottom();
		this.paddingLeft = this.getPaddingLeft();
		this.paddingRight = this.getPaddingRight();

		// This is the outer rect inset for the rim. barAlign -1 gives rimWidth/2, 0 gives barWidth
		// - rimWidth, and any other value gives barWidth - rimWidth/2. With both widths at 20
		// these are 10, 0 and 10.
		int box = barWidth - rimWidth / 2;
		if (this.barAlign == -1) {
			box = this.rimWidth / 2;
		} else if (this.barAlign == 0) {
			box = this.barWidth - this.rimWidth;
		}
		this.outerRect = new RectF(this.paddingLeft + box, this.paddingTop + box,
								   this.getLayoutParams().width - this.paddingRight - box,
								   this.getLayoutParams().height - this.paddingBottom - box);
		// The bar stroke is centred on its path, so insetting by half the bar width keeps the
		// stroke inside the padding.
		this.innerRect = new RectF(this.paddingLeft + this.barWidth / 2,
								   this.paddingTop + this.barWidth / 2,
								   this.getLayoutParams().width - this.paddingRight - this.barWidth / 2,
								   this.getLayoutParams().height - this.paddingBottom - this.barWidth / 2);

		this.circleSize = (this.getLayoutParams().width - this.paddingRight - this.barWidth) / 2;

		this.barPaint.setColor(barColor);
		this.barPaint.setAntiAlias(true);
		this.barPaint.setStyle(Paint.Style.STROKE);
		this.barPaint.setStrokeWidth(barWidth);

		this.rimPaint.setColor(this.rimColor);
		this.rimPaint.setAntiAlias(true);
		this.rimPaint.setStyle(Paint.Style.STROKE);
		this.rimPaint.setStrokeWidth(this.rimWidth);

		this.indicatorPaint.setColor(this.rimColor);
		this.indicatorPaint.setAntiAlias(true);
		this.indicatorPaint.setStyle(Paint.Style.STROKE);
		// The top tick uses a fixed 5px stroke in the rim colour.
		this.indicatorPaint.setStrokeWidth(5);

		this.textPaint.setColor(this.textColor);
		this.textPaint.setStyle(Paint.Style.FILL);
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextSize(this.textSize);

		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The tick runs at the top centre, from paddingTop down one bar width. It is drawn only
		// when the bar and rim widths differ.
		if (this.barWidth != this.rimWidth) {
			canvas.drawLine(
					this.outerRect.left + this.outerRect.width() / 2,
					this.paddingTop,
					this.outerRect.left + this.outerRect.width() / 2,
					this.paddingTop + this.barWidth, indicatorPaint);
		}

		// A start angle of 360 is the same as 0, and the sweep of 360 draws the whole rim.
		canvas.drawArc(outerRect, 360, 360, false, rimPaint);
		// The bar starts at 12 o'clock (-90) and sweeps barLength degrees clockwise.
		canvas.drawArc(innerRect, -90, barLength, false, barPaint);

		int i = 0;
		for (String line : textLines) {
			// Lines are centred horizontally by measured width, spaced textSize apart, and centred
			// as a block on innerRect, then moved up by paddingTop. For 3 lines at size 20, the
			// offsets from centre are 10 - 40, 30 - 40 and 50 - 40, giving -30, -10 and 10.
			canvas.drawText(
					line,
					this.innerRect.left + this.innerRect.width() / 2 - this.textPaint.measureText(line) / 2,
					((this.innerRect.top + this.innerRect.height() / 2) + (this.textSize * i + this.textSize / 2)) - (this.textLines.length - 1) * (this.textSize / 2) - this.paddingTop,
					textPaint);
			i++;
		}
	}

	/**
	 * set the text.
	 * @param text the text to be displayed.
	 */
	public void setText(String text) {
		// This does not redraw. A null text throws on split.
		this.text = text;
		this.textLines = this.text.split("\n");
	}

	/**
	 * get barAlign
	 *
	 * @return the barAlign
	 */
	public int getBarAlign() {
		return barAlign;
	}

	/**
	 * set barAlign
	 *
	 * @param barAlign
	 *            the barAlign
	 */
	public void setBarAlign(int barAlign) {
		this.barAlign = barAlign;
	}

	/**
	 * get barLength
	 *
	 * @return the barLength
	 */
	public int getBarLength() {
		return barLength;
	}

	/**
	 * set barLength
	 *
	 * @param barLength
	 *            the barLength
	 */
	public void setBarLength(int barLength) {
		// The value is a sweep in degrees taken as given. It ignores max and does not redraw.
		this.barLength = barLength;
	}

	/**
	 * 获取进度条宽度
	 */
	public int getBarWidth() {
		return barWidth;
	}

	/**
	 * 设置进度条宽度
	 */
	public void setBarWidth(int barWidth) {
		// Widths, colours and padding go into the paints and rects only in onAttachedToWindow.
		// Changes made after attaching show only after the view is attached again.
		this.barWidth = barWidth;
	}

	/**
	 * get textSize
	 *
	 * @return the textSize
	 */
	public int getTextSize() {
		return textSize;
	}

	/**
	 * set textSize
	 *
	 * @param textSize
	 *            the textSize
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * The padding getters return this class's own fields, not the padding set through View.
	 */
	@Override
	public int getPaddingTop() {
		return paddingTop;
	}

	/**
	 * set paddingTop
	 *
	 * @param paddingTop
	 *            the paddingTop
	 */
	public void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	@Override
	public int getPaddingBottom() {
		return paddingBottom;
	}

	/**
	 * set paddingBottom
	 *
	 * @param paddingBottom
	 *            the paddingBottom
	 */
	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	@Override
	public int getPaddingLeft() {
		return paddingLeft;
	}

	/**
	 * set paddingLeft
	 *
	 * @param paddingLeft
	 *            the paddingLeft
	 */
	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	@Override
	public int getPaddingRight() {
		return paddingRight;
	}

	/**
	 * set paddingRight
	 *
	 * @param paddingRight
	 *            the paddingRight
	 */
	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	/**
	 * get barColor
	 *
	 * @return the barColor
	 */
	public int getBarColor() {
		return barColor;
	}

	/**
	 * set barColor
	 *
	 * @param barColor
	 *            the barColor
	 */
	public void setBarColor(int barColor) {
		this.barColor = barColor;
	}

	/**
	 * get rimColor
	 *
	 * @return the rimColor
	 */
	public int getRimColor() {
		return rimColor;
	}

	/**
	 * set rimColor
	 *
	 * @param rimColor
	 *            the rimColor
	 */
	public void setRimColor(int rimColor) {
		this.rimColor = rimColor;
	}

	public Shader getRimShader() {
		return this.rimPaint.getShader();
	}

	public void setRimShader(Shader shader) {
		// Unlike rimColor, the shader goes straight onto the rim paint and shows on the next draw.
		this.rimPaint.setShader(shader);
	}

	/**
	 * get textColor
	 *
	 * @return the textColor
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * set textColor
	 *
	 * @param textColor
	 *            the textColor
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getRimWidth() {
		return this.rimWidth;
	}

	public void setRimWidth(int rimWidth) {
		this.rimWidth = rimWidth;
	}

	/**
	 * 获取进度最大值.
	 */
	public float getMax() {
		return max;
	}

	/**
	 * 设置进度最大值.
	 */
	public void setMax(float max) {
		this.max = max;
	}

	/**
	 * 获取进度.
	 */
	public float getProgress() {
		return progress;
	}

	/**
	 * 设置进度，同时计算进度条长度.
	 */
	public void setProgress(float progress) {
		// 进度必须设置最大值
		if (Math.abs(max - 0.0f) < 0.000001) {
			return;
		}

		// Dividing first to 5 places and then scaling gives whole degrees. For progress 1 and max
		// 3: 0.33333 x 360 = 119.9988, which rounds to 120. Progress above max gives a sweep above
		// 360.
		this.barLength = new BigDecimal(progress)
				.divide(new BigDecimal(this.max), 5, BigDecimal.ROUND_HALF_UP) // 先除了再乘
				.multiply(new BigDecimal(360))
				.setScale(0, BigDecimal.ROUND_HALF_UP) // 保留0位小数，四舍五入
				.intValue();
		// Neither field change triggers a redraw.
		this.progress = progress;
	}
}
