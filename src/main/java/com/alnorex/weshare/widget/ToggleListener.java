package com.alnorex.weshare.widget;

/**
 * Told by a VolleyImageView whether it shows a loaded image (enable) or not (disable).
 */
public interface ToggleListener
{
	public void onEnable();

	public void onDisable();
}
