/*
 * Inflates its control views when setAnchorView is called, adds itself to the bottom of the anchor
 * on show and removes itself on hide. A click listener, a seek listener and two runnables share
 * its package fields and handler. One runnable refreshes progress and the other calls hide. Call
 * setAnchorView before show, since show adds nothing without an anchor, and updateProgress and
 * updatePausePlay skip their work until the views exist.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnorex.weshare.R;

import java.util.Locale;

/**
 * Playback controls shown over the bottom of an anchor view: play/pause, a seek bar with the
 * buffered part, the times, full screen and close. show(timeout) hides them again after the
 * timeout, unless it is 0.
 */
public class PlaybackController extends FrameLayout {
	/**
	 * Both runnables are posted on this handler, so removeCallbacks on it is what cancels a
	 * pending refresh or hide.
	 */
	final Handler handler = new Handler();
	final Runnable progressRunnable = new PlaybackProgressRunnable(this);
	final Runnable hideRunnable = new PlaybackHideRunnable(this);
	VideoControl player;
	private ViewGroup anchor;
	boolean showing;
	boolean dragging;

	private SeekBar progressBar;
	TextView currentTime;
	private TextView endTime;
	private ImageButton pauseButton;

	public PlaybackController(Context context) {
		super(context);
	}

	public void setMediaPlayer(VideoControl player) {
		this.player = player;
		updatePausePlay();
	}

	public void setAnchorView(ViewGroup view) {
		anchor = view;
		// Clearing first stops a second call from stacking another set of controls inside this
		// view.
		removeAllViews();
		inflate(getContext(), R.layout.widget_playback_controller, this);
		PlaybackClickListener clickListener = new PlaybackClickListener(this);
		pauseButton = (ImageButton) findViewById(R.id.playback_pause);
		pauseButton.setOnClickListener(clickListener);
		findViewById(R.id.playback_fullscreen).setOnClickListener(clickListener);
		findViewById(R.id.playback_close).setOnClickListener(clickListener);
		progressBar = (SeekBar) findViewById(R.id.playback_progress);
		// A fixed scale of 1000 lets the bar hold thousandths of any duration.
		progressBar.setMax(1000);
		progressBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
		currentTime = (TextView) findViewById(R.id.playback_time_current);
		endTime = (TextView) findViewById(R.id.playback_time_total);
	}

	public void show(int timeout) {
		// The showing flag keeps the view from being added to the anchor twice; a repeated show
		// only refreshes the button and restarts both timers.
		if (!showing && anchor != null) {
			updateProgress();
			anchor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			showing = true;
		}
		updatePausePlay();
		// Removing before posting leaves at most one pending refresh and one pending hide.
		handler.removeCallbacks(progressRunnable);
		handler.post(progressRunnable);
		handler.removeCallbacks(hideRunnable);
		if (timeout != 0) {
			handler.postDelayed(hideRunnable, timeout);
		}
	}

	public void hide() {
		if (showing && anchor != null) {
			anchor.removeView(this);
		}
		// Cleared even without an anchor, because the refresh runnable stops rescheduling itself
		// only when showing is false.
		showing = false;
		handler.removeCallbacks(progressRunnable);
		handler.removeCallbacks(hideRunnable);
	}

	/**
	 * The bar counts in thousandths of the duration; the buffered part comes from the percentage.
	 * Returns the position shown.
	 */
	public int updateProgress() {
		if (player == null || progressBar == null || dragging) {
			return 0;
		}
		int position = player.ensureLoadingView();
		int duration = player.getDuration();
		if (duration > 0) {
			// Long math avoids int overflow, since 3,000,000 ms times 1000 exceeds the int range.
			// At 30,000 of 60,000 ms the bar reads 500, and a zero duration leaves the bar where
			// it was.
			progressBar.setProgress((int) (1000L * position / duration));
		}
		// Times 10 maps a 0–100 value onto the 1000-step bar, so 50 gives 500.
		progressBar.setSecondaryProgress(player.onContentSet() * 10);
		endTime.setText(formatTime(duration));
		currentTime.setText(formatTime(position));
		return position;
	}

	public void updatePausePlay() {
		if (player != null && pauseButton != null) {
			pauseButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause
					: android.R.drawable.ic_media_play);
		}
	}

	/**
	 * 75000 ms gives "01:15"; an hour or more adds the hours.
	 */
	static String formatTime(int ms) {
		int seconds = ms / 1000;
		int hours = seconds / 3600;
		// 3,725,000 ms is 3725 seconds: 1 hour, 62 % 60 = 2 minutes and 5 seconds, giving
		// "1:02:05".
		return hours > 0
				? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
				: String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
