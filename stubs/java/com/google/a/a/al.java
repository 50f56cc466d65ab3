/*
 * Stands for TrackRenderer of ExoPlayer r1 (not served; ProGuard name al): a renderer of one track
 * of a sample source. The stand-in renders nothing; it gives the player the source's duration.
 */
package com.google.a.a;

import com.google.a.a.c.a_2;

public abstract class al implements f {
	final a_2 source;

	al(a_2 source) {
		this.source = source;
	}
}
