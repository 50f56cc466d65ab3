package com.alnorex.weshare.widget.zoom;

/**
 * Called when a single tap on a zoomable image asks to leave it.
 */
public interface BackPressListener
{
	public void onBackRequested();
}
