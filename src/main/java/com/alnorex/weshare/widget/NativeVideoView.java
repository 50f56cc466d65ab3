/*
 * Implements BaseVideoView's player hooks on the platform MediaPlayer. openVideo creates the
 * player once, wires listener objects that call back into this view, and binds a Surface made on
 * the view's SurfaceTexture; later opens reuse both and only refresh looping and volume before a
 * PrepareDataSourceTask runs. startPreparing counts the prepare as an async task and calls
 * prepareAsync; resets run in a ResetPlayerTask. releasePlayer frees the player and its Surface
 * together, so the next open builds both again.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;

/**
 * BaseVideoView on the platform MediaPlayer. The data source is set and the player reset off the
 * main thread.
 */
public class NativeVideoView extends BaseVideoView {
	MediaPlayer mediaPlayer;
	int bufferPercent;
	MediaPlayer.OnBufferingUpdateListener bufferingListener;
	PlaybackListener controlListener;
	int seekWhenReady;
	/** Surface width and height. */
	int videoSarNum;
	int videoSarDen;
	private Surface surface;

	public NativeVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(new VideoSurfaceTextureListener(this));
	}

	@Override
	final void openVideo() {
		if (videoUri == null || surfaceTexture == null) {
			return;
		}
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new PreparedListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
			mediaPlayer.setOnCompletionListener(new CompletionListener(this));
			mediaPlayer.setOnErrorListener(new ErrorListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
			mediaPlayer.setOnInfoListener(infoListener);
			surface = new Surface(surfaceTexture);
			mediaPlayer.setSurface(surface);
		}
		mediaPlayer.setLooping(looping);
		// Sound off is volume 0 on both channels, for example (0f, 0f), rather than a separate
		// mute setting.
		mediaPlayer.setVolume(soundEnabled ? 1f : 0f, soundEnabled ? 1f : 0f);
		bufferPercent = 0;
		new PrepareDataSourceTask(this).execute();
	}

	final void startPreparing() {
		asyncTaskCount++;
		currentState = 1;
		// prepareAsync returns at once; the outcome arrives later through the prepared or error
		// listener set in openVideo.
		mediaPlayer.prepareAsync();
	}

	@Override
	final boolean hasPlayer() {
		return mediaPlayer != null;
	}

	@Override
	final void resetPlayer() {
		new ResetPlayerTask(this).execute();
	}

	@Override
	final void stopPlaybackInternal() {
		// MediaPlayer.stop is legal from prepared, started, paused or completed, which states 2 to
		// 5 of isInPlaybackState cover.
		if (mediaPlayer != null && isInPlaybackState()) {
			mediaPlayer.stop();
		}
	}

	@Override
	final void releasePlayer() {
		mediaPlayer.release();
		mediaPlayer = null;
		// The Surface belongs to this view, so it is released here with the player and rebuilt on
		// the next open.
		if (surface != null) {
			surface.release();
			surface = null;
		}
	}

	@Override
	final void startPlayer() {
		mediaPlayer.start();
	}

	@Override
	final void pausePlayer() {
		mediaPlayer.pause();
	}

	@Override
	final boolean isPlayerPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public void seekTo(int position) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(position);
			// A seek done now clears any earlier pending position; otherwise the position waits in
			// seekWhenReady.
			seekWhenReady = 0;
		} else {
			seekWhenReady = position;
		}
	}

	@Override
	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		infoListener = listener;
		if (mediaPlayer != null) {
			mediaPlayer.setOnInfoListener(listener);
		}
	}

	/**
	 * MEDIA_INFO_VIDEO_RENDERING_START exists from API 17.
	 */
	@Override
	public boolean supportsRenderingStartInfo() {
		return Build.VERSION.SDK_INT >= 17;
	}

	@Override
	public void setLooping(boolean looping) {
		this.looping = looping;
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(looping);
		}
	}

	@Override
	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(enabled ? 1f : 0f, enabled ? 1f : 0f);
		}
	}
}
