/*
 * Stands for DefaultSampleSource of ExoPlayer r1 (not served; ProGuard name a): the source the
 * renderers share, with its extractor's duration (ms, -1 unknown) and video size.
 */
package com.google.a.a.c;

public class a_2 {
	public final long durationMs;
	public final int width;
	public final int height;

	public a_2(b_2 extractor) {
		durationMs = extractor.durationMs;
		width = extractor.width;
		height = extractor.height;
	}
}
