/*
 * Stands for the decode thread of a fork of the zxing Android CaptureActivity (not served): a
 * thread whose handler decodes the Bitmap of a q.decode_bitmap message with zxing core and
 * answers q.decode_succeeded (with the text) or q.decode_failed to the result handler.
 */
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.q;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class DecodeThread extends HandlerThread implements Handler.Callback {
	private final Handler resultHandler;
	private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
	private Handler handler;

	DecodeThread(Handler resultHandler, Collection<BarcodeFormat> decodeFormats, String characterSet) {
		super("DecodeThread");
		this.resultHandler = resultHandler;
		hints.put(DecodeHintType.POSSIBLE_FORMATS,
				decodeFormats != null ? decodeFormats : Collections.singleton(BarcodeFormat.QR_CODE));
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		start();
	}

	/** The handler that takes decode messages. */
	public synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(getLooper(), this);
		}
		return handler;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == q.quit) {
			quit();
		} else if (message.what == q.decode_bitmap) {
			Bitmap bitmap = (Bitmap) message.obj;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			try {
				String text = new MultiFormatReader().decode(image, hints).getText();
				Message.obtain(resultHandler, q.decode_succeeded, text).sendToTarget();
			} catch (ReaderException e) {
				Message.obtain(resultHandler, q.decode_failed).sendToTarget();
			}
		}
		return true;
	}
}
