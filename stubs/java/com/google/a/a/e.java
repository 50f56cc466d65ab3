/*
 * Stands for the ExoPlayer interface of ExoPlayer r1 (not served; ProGuard name e). States: 1 idle,
 * 2 preparing, 4 ready, 5 ended.
 */
package com.google.a.a;

public interface e {
	/** addListener. */
	void a(g listener);

	/** getPlaybackState. */
	int a();

	/** prepare. */
	void a(al... renderers);

	/** setRendererEnabled. */
	void a(int rendererIndex, boolean enabled);

	/** setPlayWhenReady. */
	void a(boolean playWhenReady);

	/** getPlayWhenReady. */
	boolean b();

	/** seekTo. */
	void a(long positionMs);

	/** stop. */
	void c();

	/** release. */
	void d();

	/** sendMessage. */
	void a(f target, int messageType, Object message);

	/** getDuration, -1 when unknown. */
	long e();

	/** getCurrentPosition. */
	long f();
}
