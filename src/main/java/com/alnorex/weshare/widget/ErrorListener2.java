/*
 * Handles a player error by setting the owning ExoVideoView's state to -1, hiding its controller
 * and offering the error to the view's error listener.
 */
package com.alnorex.weshare.widget;

import android.media.MediaPlayer;

final class ErrorListener2
    implements android.media.MediaPlayer.OnErrorListener
{

    final ExoVideoView view;

    ErrorListener2(ExoVideoView exovideoview)
    {
        super();
        view = exovideoview;
    }

    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        String s = ExoVideoView.TAG;
        (new StringBuilder("Error: ")).append(i).append(",").append(j);
        view.currentState = -1;
        view.logState();
        if (view.mediaController != null)
        {
            view.mediaController.hide();
        }
        if (view.errorListener == null || !view.errorListener.onError(mediaplayer, i, j))
        {
            view.getWindowToken();
        }
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }
}
