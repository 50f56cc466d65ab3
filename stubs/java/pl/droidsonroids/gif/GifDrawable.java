/*
 * Stands for GifDrawable of android-gif-drawable (served as an AAR whose native decoder cannot load
 * under Robolectric): a still drawable of the GIF's first frame, decoded by BitmapFactory.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

	public GifDrawable(byte[] bytes) throws IOException {
		super(decode(bytes));
	}

	private static Bitmap decode(byte[] bytes) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) {
			throw new IOException("not an image");
		}
		return bitmap;
	}
}
