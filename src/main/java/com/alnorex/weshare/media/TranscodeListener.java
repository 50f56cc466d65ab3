/*
 * Callback that learns whether a transcode run ended with result 0.
 */
package com.alnorex.weshare.media;

public abstract interface TranscodeListener
{
  public abstract void onTranscodeComplete(boolean success);
}
