package com.alnorex.weshare.widget;

/**
 * Refreshes the controller's progress about once a second while it shows and the video plays.
 */
final class PlaybackProgressRunnable implements Runnable
{
	final PlaybackController controller;

	PlaybackProgressRunnable(PlaybackController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void run()
	{
		int position = controller.updateProgress();
		if (controller.showing && !controller.dragging && controller.player != null && controller.player.isPlaying())
		{
			controller.handler.postDelayed(this, 1000 - position % 1000);
		}
	}
}
