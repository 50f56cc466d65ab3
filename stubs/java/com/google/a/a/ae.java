/*
 * Stands for the video renderer's event listener of ExoPlayer r1 (not served; ProGuard name ae).
 * Of its events the stand-in renderer reports only the video size (a(int, int)).
 */
package com.google.a.a;

public interface ae {
	/** Video size changed. */
	void a(int width, int height);

	/** Decoder initialisation failed. */
	void i();

	/** Crypto error. */
	void j();

	/** Frames dropped. */
	void k();

	/** First frame drawn to the surface. */
	void l();
}
