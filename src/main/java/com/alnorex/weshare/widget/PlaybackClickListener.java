/*
 * Routes clicks from the controller's play/pause, full-screen and close buttons to its current
 * player by view id. Clicks do nothing while no player is set, and play/pause also re-shows the
 * controls with a 3-second hide.
 */
package com.alnorex.weshare.widget;

import android.view.View;

import com.alnorex.weshare.R;

/**
 * Play/pause, full screen and close buttons of a PlaybackController.
 */
final class PlaybackClickListener implements View.OnClickListener
{
	final PlaybackController controller;

	PlaybackClickListener(PlaybackController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onClick(View v)
	{
		VideoControl player = controller.player;
		if (player == null)
		{
			return;
		}
		int id = v.getId();
		if (id == R.id.playback_pause)
		{
			if (player.isPlaying())
			{
				player.pause();
			}
			else
			{
				player.start();
			}
			controller.show(3000);
		}
		else if (id == R.id.playback_fullscreen)
		{
			player.toggleFullScreen();
		}
		else if (id == R.id.playback_close)
		{
			player.close();
		}
	}
}
