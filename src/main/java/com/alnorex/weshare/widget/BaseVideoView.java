package com.alnorex.weshare.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.widget.MediaController;

/**
 * A video view on a TextureView. States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
 * 4 paused, 5 completed, 6 setting the data source, 7 source set, 8 resetting. While a background
 * task runs (asyncTaskCount > 0) a new URI only becomes the target (6) and is opened when the task
 * ends.
 */
public abstract class BaseVideoView extends TextureView {
	private static int viewCount;

	final Context context;
	private final int videoViewId;

	int currentState;
	int targetState;
	int asyncTaskCount;
	Uri pendingUri;
	Uri videoUri;
	SurfaceTexture surfaceTexture;
	int videoWidth;
	int videoHeight;
	MediaController mediaController;

	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnErrorListener errorListener;
	MediaPlayer.OnInfoListener infoListener;
	boolean looping;
	boolean soundEnabled = true;

	public BaseVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		videoViewId = ++viewCount;
	}

	public final int getVideoViewId() {
		return videoViewId;
	}

	final void logState() {
		Log.v("VideoView", videoViewId + ": state " + currentState + ", target " + targetState
				+ ", tasks " + asyncTaskCount);
	}

	public final Uri getUri() {
		return videoUri;
	}

	public final void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	/**
	 * A player with an old source is reset first; the reset task then opens the URI. After an
	 * error the player is released, and the URI that failed is not opened again.
	 */
	public final void setVideoURI(Uri uri) {
		pendingUri = uri;
		clearFailedTasks();
		if (asyncTaskCount > 0) {
			targetState = 6;
			return;
		}
		if (currentState == -1) {
			releaseMediaPlayer();
			if (uri == null || uri.equals(videoUri)) {
				return;
			}
		} else if (currentState != 0 && hasPlayer()) {
			targetState = 6;
			resetPlayer();
			return;
		}
		videoUri = uri;
		openVideo();
	}

	/**
	 * A failed prepare reports only the error, never prepared, so its count would stay raised.
	 */
	private void clearFailedTasks() {
		if (currentState == -1) {
			asyncTaskCount = 0;
		}
	}

	/**
	 * True from preparing until completion.
	 */
	public final boolean isPlaybackActive() {
		return hasPlayer() && currentState >= 1 && currentState <= 5;
	}

	final boolean isInPlaybackState() {
		return hasPlayer() && currentState >= 2 && currentState <= 5;
	}

	/**
	 * Stops and resets the player; while a task runs, the stop waits for it (target 8).
	 */
	public final void stopPlayback() {
		clearFailedTasks();
		if (asyncTaskCount > 0) {
			targetState = 8;
		} else if (hasPlayer()) {
			targetState = 0;
			resetPlayer();
		}
	}

	public final void stopVideo() {
		stopPlayback();
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public abstract void setOnInfoListener(MediaPlayer.OnInfoListener listener);

	public abstract boolean supportsRenderingStartInfo();

	public abstract void setLooping(boolean looping);

	public abstract void setSoundEnabled(boolean enabled);

	public final void start() {
		if (isInPlaybackState()) {
			startPlayer();
			currentState = 3;
		}
		targetState = 3;
	}

	public final void pause() {
		if (isInPlaybackState() && isPlayerPlaying()) {
			pausePlayer();
			currentState = 4;
		}
		targetState = 4;
	}

	final void releaseMediaPlayer() {
		if (hasPlayer()) {
			releasePlayer();
			currentState = 0;
		}
	}

	public abstract void seekTo(int position);

	abstract boolean hasPlayer();

	abstract void resetPlayer();

	/**
	 * Opens videoUri once both it and the surface exist.
	 */
	abstract void openVideo();

	abstract void stopPlaybackInternal();

	abstract void startPlayer();

	abstract void pausePlayer();

	abstract boolean isPlayerPlaying();

	/**
	 * Releases the player and drops it.
	 */
	abstract void releasePlayer();

	/**
	 * Keeps the video's aspect ratio inside the space given.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {
			if (videoWidth * height > width * videoHeight) {
				height = width * videoHeight / videoWidth;
			} else {
				width = height * videoWidth / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}
}
