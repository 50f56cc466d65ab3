/*
 * Stands for ExoPlayerImpl of ExoPlayer r1 (not served), with no decoding: a
 * player clock. prepare goes to state 2 then 4 (ready) with the longest duration of its renderers'
 * sources; while ready and asked to play, the position runs with the clock and reaching the
 * duration goes to state 5 (ended); stop goes to 1. Listeners hear each state change on the thread
 * that made the player.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayerImpl implements ExoPlayer {
	private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();
	private final Runnable endTask = new Runnable() {
		@Override
		public void run() {
			setState(5);
		}
	};
	private int state = 1;
	private boolean playWhenReady;
	private long durationMs = -1;
	/** The position at clockMs. */
	private long positionMs;
	private long clockMs;

	@Override
	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	@Override
	public synchronized int getPlaybackState() {
		return state;
	}

	@Override
	public void prepare(final TrackRenderer... renderers) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				long duration = -1;
				for (TrackRenderer renderer : renderers) {
					duration = Math.max(duration, renderer.source.durationMs);
				}
				synchronized (ExoPlayerImpl.this) {
					durationMs = duration;
				}
				setState(2);
				setState(4);
			}
		});
	}

	@Override
	public void setRendererEnabled(int rendererIndex, boolean enabled) {
		// Nothing is rendered either way.
	}

	@Override
	public synchronized void setPlayWhenReady(boolean playWhenReady) {
		mark();
		this.playWhenReady = playWhenReady;
		scheduleEnd();
	}

	@Override
	public synchronized boolean getPlayWhenReady() {
		return playWhenReady;
	}

	@Override
	public void seekTo(long positionMs) {
		synchronized (this) {
			this.positionMs = positionMs;
			clockMs = SystemClock.elapsedRealtime();
			scheduleEnd();
		}
		if (getPlaybackState() == 5) {
			setState(4);
		}
	}

	@Override
	public void stop() {
		setState(1);
	}

	@Override
	public void release() {
		setState(1);
		listeners.clear();
	}

	@Override
	public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
	}

	@Override
	public synchronized long getDuration() {
		return durationMs;
	}

	@Override
	public synchronized long getCurrentPosition() {
		long position = positionMs;
		if (playWhenReady && state == 4) {
			position += SystemClock.elapsedRealtime() - clockMs;
		}
		return durationMs >= 0 ? Math.min(position, durationMs) : position;
	}

	/** Takes the running position as the new starting point of the clock. */
	private void mark() {
		positionMs = getCurrentPosition();
		clockMs = SystemClock.elapsedRealtime();
	}

	private void scheduleEnd() {
		handler.removeCallbacks(endTask);
		if (playWhenReady && state == 4 && durationMs >= 0) {
			handler.postDelayed(endTask, durationMs - getCurrentPosition());
		}
	}

	private void setState(final int newState) {
		synchronized (this) {
			if (newState == state) {
				return;
			}
			mark();
			state = newState;
			scheduleEnd();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : listeners) {
					listener.onPlayerStateChanged(newState);
				}
			}
		});
	}
}
