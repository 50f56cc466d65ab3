/*
 * Stands for CaptureActivityHandler of a fork of the zxing Android CaptureActivity (not served):
 * on the main thread it takes the decode thread's answers to its activity.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.q;

import java.util.Collection;

public final class CaptureActivityHandler extends Handler {
	public final DecodeThread decodeThread;
	private final CaptureActivity activity;

	/** The camera is not used: there is none behind this stand-in. */
	public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet, boolean useCamera) {
		super(Looper.getMainLooper());
		this.activity = activity;
		decodeThread = new DecodeThread(this, decodeFormats, characterSet);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == q.decode_succeeded) {
			activity.handleDecode((String) message.obj);
		} else if (message.what == q.decode_failed) {
			activity.onDecodeFailed();
		}
	}

	void quit() {
		Message.obtain(decodeThread.getHandler(), q.quit).sendToTarget();
		removeMessages(q.decode_succeeded);
		removeMessages(q.decode_failed);
	}
}
