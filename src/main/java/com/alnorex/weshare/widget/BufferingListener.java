/*
 * Records the player's buffering percentage on the owning ExoVideoView, then passes the same
 * player and value on to the view's own buffering listener if one is set.
 */
package com.alnorex.weshare.widget;

import android.media.MediaPlayer;

final class BufferingListener
    implements android.media.MediaPlayer.OnBufferingUpdateListener
{

    final ExoVideoView view;

    BufferingListener(ExoVideoView exovideoview)
    {
        super();
        view = exovideoview;
    }

    public final void onBufferingUpdate(MediaPlayer mediaplayer, int i)
    {
        view.bufferPercentage = i;
        if (view.bufferingUpdateListener != null)
        {
            view.bufferingUpdateListener.onBufferingUpdate(mediaplayer, i);
        }
    }
}
