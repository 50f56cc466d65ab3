/*
 * Posted with a delay by PlaybackController.show; when it runs, it hides the controls.
 */
package com.alnorex.weshare.widget;

final class PlaybackHideRunnable implements Runnable
{
	final PlaybackController controller;

	PlaybackHideRunnable(PlaybackController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void run()
	{
		controller.hide();
	}
}
