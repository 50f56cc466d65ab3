/*
 * Stands for MediaCodecVideoTrackRenderer of ExoPlayer r1 (not served): decodes nothing, and
 * reports the video size from the source's metadata to its listener.
 */
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.source.DefaultSampleSource;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {

	/** Of these events the stand-in renderer reports only the video size. */
	public interface EventListener {
		/** Video size changed. */
		void onVideoSizeChanged(int width, int height);

		/** Decoder initialisation failed. */
		void onDecoderInitializationError();

		/** Crypto error. */
		void onCryptoError();

		/** Frames dropped. */
		void onDroppedFrames();

		/** First frame drawn to the surface. */
		void onDrawnToSurface();
	}

	public MediaCodecVideoTrackRenderer(final DefaultSampleSource source, Handler handler, final EventListener listener) {
		super(source);
		if (source.width > 0 && source.height > 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onVideoSizeChanged(source.width, source.height);
				}
			});
		}
	}
}
