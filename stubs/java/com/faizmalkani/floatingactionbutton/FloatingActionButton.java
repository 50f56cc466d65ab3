/*
 * Stands for the FloatingActionButton of faizmalkani's Fabulous (unpublished): a round image button,
 * filled with the theme's accent colour (blue without one).
 */
package com.faizmalkani.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedValue accent = new TypedValue();
		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		boolean themed = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
		circle.getPaint().setColor(themed ? accent.data : 0xff2196f3);
		setBackgroundDrawable(circle);
	}
}
