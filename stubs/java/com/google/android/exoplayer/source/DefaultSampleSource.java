/*
 * Stands for DefaultSampleSource of ExoPlayer r1 (not served): the source the
 * renderers share, with its extractor's duration (ms, -1 unknown) and video size.
 */
package com.google.android.exoplayer.source;

public class DefaultSampleSource {
	public final long durationMs;
	public final int width;
	public final int height;

	public DefaultSampleSource(FrameworkSampleExtractor extractor) {
		durationMs = extractor.durationMs;
		width = extractor.width;
		height = extractor.height;
	}
}
