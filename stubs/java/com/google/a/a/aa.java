/*
 * Stands for MediaCodecVideoTrackRenderer of ExoPlayer r1 (not served; ProGuard name aa): decodes
 * nothing, and reports the video size from the source's metadata to its listener.
 */
package com.google.a.a;

import android.os.Handler;

import com.google.a.a.c.a_2;

public class aa extends al {

	public aa(final a_2 source, Handler handler, final ae listener) {
		super(source);
		if (source.width > 0 && source.height > 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.a(source.width, source.height);
				}
			});
		}
	}
}
