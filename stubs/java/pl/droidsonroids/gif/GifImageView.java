/*
 * Stands for GifImageView of android-gif-drawable (served as an AAR whose native decoder cannot load
 * under Robolectric): the ImageView a GifDrawable is shown in.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
