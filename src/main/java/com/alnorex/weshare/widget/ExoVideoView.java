/*
 * Implements BaseVideoView's player hooks on the app's VideoPlayer. openVideo creates the player
 * once, with listener objects that call back into this view, then gives it a fresh Surface on the
 * view's SurfaceTexture and starts a DataSourceTask. startPreparing counts the prepare as an async
 * task and runs a PrepareTask, and resets run in a ResetTask. Looping and sound live on the view
 * and are copied to the player on every open and on every set, so they carry over to a player
 * created after a release.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;

import com.alnorex.weshare.media.PrepareTask;
import com.alnorex.weshare.media.VideoPlayer;

/**
 * BaseVideoView on the app's VideoPlayer, which renders with ExoPlayer.
 */
public class ExoVideoView extends BaseVideoView {
	static final String TAG = ExoVideoView.class.getSimpleName();

	VideoPlayer mediaPlayer;
	int bufferPercentage;
	MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
	final MediaPlayer.OnErrorListener errorListenerField = new ErrorListener2(this);
	VideoControls controlListener;
	int seekWhenPrepared;
	int surfaceWidth;
	int surfaceHeight;

	public ExoVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(new SurfaceListener(this));
	}

	@Override
	final void openVideo() {
		// Does nothing until both a URI and a surface texture exist.
		if (videoUri == null || surfaceTexture == null) {
			return;
		}
		if (mediaPlayer == null) {
			mediaPlayer = new VideoPlayer();
			mediaPlayer.preparedListener = new PreparedListener2(this);
			mediaPlayer.videoSizeListener = new VideoSizeListener(this);
			mediaPlayer.completionListener = new CompletionListener2(this);
			mediaPlayer.errorListener = errorListenerField;
			mediaPlayer.bufferingListener = new BufferingListener(this);
			mediaPlayer.infoListener = infoListener;
		}
		// A new Surface is made on every open, even when the player is reused.
		mediaPlayer.surface = new Surface(surfaceTexture);
		mediaPlayer.loop = looping;
		mediaPlayer.audioEnabled = soundEnabled;
		bufferPercentage = 0;
		new DataSourceTask(this).execute();
	}

	final void startPreparing() {
		// Raised before the task starts; while it is above zero, BaseVideoView defers new URIs and
		// stops instead of acting at once.
		asyncTaskCount++;
		currentState = 1;
		new PrepareTask(mediaPlayer).execute();
	}

	@Override
	final boolean hasPlayer() {
		return mediaPlayer != null;
	}

	@Override
	final void resetPlayer() {
		new ResetTask(this).execute();
	}

	@Override
	final void stopPlaybackInternal() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	@Override
	final void releasePlayer() {
		mediaPlayer.release();
		mediaPlayer = null;
	}

	@Override
	final void startPlayer() {
		mediaPlayer.start();
	}

	@Override
	final void pausePlayer() {
		mediaPlayer.setPlayWhenReady(false);
	}

	@Override
	final boolean isPlayerPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public void seekTo(int position) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo((long) position);
			// A seek done now clears any earlier pending position; otherwise the position waits in
			// seekWhenPrepared.
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = position;
		}
	}

	@Override
	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		infoListener = listener;
		if (mediaPlayer != null) {
			mediaPlayer.infoListener = listener;
		}
	}

	/**
	 * VideoPlayer reports the first rendered frame as info 3.
	 */
	@Override
	public boolean supportsRenderingStartInfo() {
		return true;
	}

	@Override
	public void setLooping(boolean looping) {
		this.looping = looping;
		if (mediaPlayer != null) {
			mediaPlayer.loop = looping;
		}
	}

	@Override
	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
		if (mediaPlayer != null) {
			mediaPlayer.audioEnabled = enabled;
		}
	}
}
