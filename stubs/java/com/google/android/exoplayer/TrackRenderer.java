/*
 * Stands for TrackRenderer of ExoPlayer r1 (not served): a renderer of one track
 * of a sample source. The stand-in renders nothing; it gives the player the source's duration.
 */
package com.google.android.exoplayer;

import com.google.android.exoplayer.source.DefaultSampleSource;

public abstract class TrackRenderer implements ExoPlayerComponent {
	final DefaultSampleSource source;

	TrackRenderer(DefaultSampleSource source) {
		this.source = source;
	}
}
