/*
 * A FrameLayout that builds, in code, a full-width EditText and then a clear icon laid over its
 * end, centred vertically, whose click listener is given this layout; clear() empties the field.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An EditText with a clear button over its end. The button empties the text.
 */
public class EditTextLayout extends FrameLayout {
	final EditText editText;

	public EditTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ImageView clearButton = new ImageView(context);
		clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		clearButton.setOnClickListener(new ClearClickListener(this));
		// Added after the EditText, so it is drawn on top of the field rather than beside it.
		addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.END | Gravity.CENTER_VERTICAL));
	}

	final void clear() {
		editText.setText("");
	}
}
