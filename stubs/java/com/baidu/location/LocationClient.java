/*
 * Stands for LocationClient of the Baidu location SDK (not served), with no positioning behind it.
 * The position is the one a test sets with setLocation (nothing else calls it); while started,
 * the client reports it on the main thread to its listeners, once and then every scan span of
 * 1000 ms or more. With no position set it reports nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation location;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (started && location != null) {
				for (BDLocationListener listener : new ArrayList<>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
			if (started && option != null && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	/** Sets the position every client reports from now on; null for none. */
	public static void setLocation(BDLocation location) {
		LocationClient.location = location;
	}

	/** The position set with setLocation, or null. */
	public static BDLocation getLocation() {
		return location;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}
}
