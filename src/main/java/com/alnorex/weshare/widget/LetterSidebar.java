package com.alnorex.weshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of section letters A to Z and "*". Touching or dragging over it reports the letter
 * under the finger, once per change.
 */
public class LetterSidebar extends View {
	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "*" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private StringCallback letterListener;
	private int touchedIndex = -1;

	public LetterSidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setOnLetterChangedListener(StringCallback listener) {
		letterListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 1) - paint.descent(), paint);
		}
	}

	/**
	 * Each letter owns an equal slice of the height; touches above or below it take the first or
	 * last letter.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int index = (int) (event.getY() / getHeight() * LETTERS.length);
				index = Math.max(0, Math.min(LETTERS.length - 1, index));
				if (index != touchedIndex) {
					touchedIndex = index;
					if (letterListener != null) {
						letterListener.onValue(LETTERS[index]);
					}
				}
				return true;
			default:
				touchedIndex = -1;
				return true;
		}
	}
}
