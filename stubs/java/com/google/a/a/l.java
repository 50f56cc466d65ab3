/*
 * Stands for MediaCodecAudioTrackRenderer of ExoPlayer r1 (not served; ProGuard name l): plays
 * nothing.
 */
package com.google.a.a;

import android.os.Handler;

import com.google.a.a.c.a_2;

public class l extends al {

	public l(a_2 source, Handler handler, o listener) {
		super(source);
	}
}
