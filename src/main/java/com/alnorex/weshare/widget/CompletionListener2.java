/*
 * Handles the end of playback. It moves the owning ExoVideoView's current and target states to 5,
 * hides its media controller if present, and hands the event to the view's completion listener if
 * one is set.
 */
package com.alnorex.weshare.widget;

import android.media.MediaPlayer;

final class CompletionListener2
    implements android.media.MediaPlayer.OnCompletionListener
{

    final ExoVideoView view;

    CompletionListener2(ExoVideoView exovideoview)
    {
        super();
        view = exovideoview;
    }

    public final void onCompletion(MediaPlayer mediaplayer)
    {
        view.currentState = 5;
        view.targetState = 5;
        if (view.mediaController != null)
        {
            view.mediaController.hide();
        }
        if (view.completionListener != null)
        {
            view.completionListener.onCompletion(mediaplayer);
        }
        if (view.controlListener != null)
        {
            VideoControls controls = view.controlListener;
        }
    }
}
