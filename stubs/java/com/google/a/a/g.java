/*
 * Stands for ExoPlayer.Listener of ExoPlayer r1 (not served; ProGuard name g).
 */
package com.google.a.a;

public interface g {
	/** The playback state changed. */
	void a(int state);

	/** Playback failed. */
	void a(d_2 error);
}
