/*
 * Stands for CaptureActivityHandler of a fork of the zxing Android CaptureActivity (not served;
 * ProGuard name a): on the main thread it takes the decode thread's answers to its activity.
 * Its field a is the decode thread.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.q;

import java.util.Collection;

public final class a_2 extends Handler {
	public final DecodeThread a;
	private final CaptureActivity activity;

	/** The camera is not used: there is none behind this stand-in. */
	public a_2(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet, boolean useCamera) {
		super(Looper.getMainLooper());
		this.activity = activity;
		a = new DecodeThread(this, decodeFormats, characterSet);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == q.decode_succeeded) {
			activity.handleDecode((String) message.obj);
		} else if (message.what == q.decode_failed) {
			activity.a();
		}
	}

	void quit() {
		Message.obtain(a.a(), q.quit).sendToTarget();
		removeMessages(q.decode_succeeded);
		removeMessages(q.decode_failed);
	}
}
