/*
 * Stands for MediaCodecAudioTrackRenderer of ExoPlayer r1 (not served): plays nothing.
 */
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.source.DefaultSampleSource;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {

	/** Events the stand-in renderer never reports. */
	public interface EventListener {
		/** Audio track initialisation failed. */
		void onAudioTrackInitializationError();

		/** Audio track write failed. */
		void onAudioTrackWriteError();
	}

	public MediaCodecAudioTrackRenderer(DefaultSampleSource source, Handler handler, EventListener listener) {
		super(source);
	}
}
