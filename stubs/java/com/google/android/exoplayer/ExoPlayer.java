/*
 * Stands for the ExoPlayer interface of ExoPlayer r1 (not served). States: 1 idle, 2 preparing,
 * 4 ready, 5 ended.
 */
package com.google.android.exoplayer;

public interface ExoPlayer {

	/** Hears the player's state changes and errors. */
	interface Listener {
		/** The playback state changed. */
		void onPlayerStateChanged(int playbackState);

		/** Playback failed. */
		void onPlayerError(ExoPlaybackException error);
	}

	void addListener(Listener listener);

	int getPlaybackState();

	void prepare(TrackRenderer... renderers);

	void setRendererEnabled(int rendererIndex, boolean enabled);

	void setPlayWhenReady(boolean playWhenReady);

	boolean getPlayWhenReady();

	void seekTo(long positionMs);

	void stop();

	void release();

	void sendMessage(ExoPlayerComponent target, int messageType, Object message);

	/** -1 when unknown. */
	long getDuration();

	long getCurrentPosition();
}
