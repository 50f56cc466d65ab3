package com.alnorex.weshare.widget;

/**
 * The player that a PlaybackController drives. onContentSet gives the buffered percentage,
 * ensureLoadingView the current position and showProgressDialog seeks, all in milliseconds.
 */
public interface VideoControl
{
	public void start();

	public void pause();

	public int getDuration();

	public int ensureLoadingView();

	public void showProgressDialog(int position);

	public boolean isPlaying();

	public int onContentSet();

	public boolean isFullScreen();

	public void toggleFullScreen();

	public void close();
}
