/*
 * Drives seeking from the controller's bar. On touch start, show(0) drops the pending hide and
 * dragging stops updateProgress from moving the bar. Each change the user makes seeks the player
 * and sets the shown time. Release clears dragging and restarts the 3-second hide.
 */
package com.alnorex.weshare.widget;

import android.widget.SeekBar;

/**
 * Seeks while the user drags the bar; the controller stays shown during the drag.
 */
final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final PlaybackController controller;

	PlaybackSeekListener(PlaybackController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar)
	{
		controller.show(0);
		controller.dragging = true;
	}

	@Override
	public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
	{
		if (fromUser && controller.player != null)
		{
			// Long math avoids overflow; progress 250 of a 120,000 ms video seeks to 30,000 ms.
			int position = (int) ((long) controller.player.getDuration() * progress / 1000);
			controller.player.showProgressDialog(position);
			controller.currentTime.setText(PlaybackController.formatTime(position));
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar)
	{
		controller.dragging = false;
		controller.show(3000);
	}
}
