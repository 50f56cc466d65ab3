/*
 * Runs when the player has prepared. It lowers the owning ExoVideoView's async task count and sets
 * the state to 2. It then either follows a newer request recorded in targetState, or applies the
 * video size, any pending seek and autostart before notifying the view's prepared listener.
 */
package com.alnorex.weshare.widget;

import android.media.MediaPlayer;

final class PreparedListener2
    implements android.media.MediaPlayer.OnPreparedListener
{

    final ExoVideoView view;

    PreparedListener2(ExoVideoView exovideoview)
    {
        super();
        view = exovideoview;
    }

    public final void onPrepared(MediaPlayer mediaplayer)
    {
        view.asyncTaskCount = -1 + view.asyncTaskCount;
        view.logState();
        view.currentState = 2;
        if (view.targetState == 6)
        {
            view.setVideoURI(view.pendingUri);
            return;
        }
        if (view.targetState == 8)
        {
            view.currentState = 0;
            view.stopPlayback();
            return;
        }
        // If no player is left, the view's own error handler is called with zero codes, and the
        // outside prepared listener is never told.
        if (view.mediaPlayer == null)
        {
            view.errorListenerField.onError(null, 0, 0);
            return;
        }
        view.videoWidth = view.mediaPlayer.videoWidth;
        view.videoHeight = view.mediaPlayer.videoHeight;
        String s = ExoVideoView.TAG;
        (new StringBuilder("SizePrepared: ")).append(view.videoWidth).append("x").append(view.videoHeight);
        if (view.mediaController != null)
        {
            view.mediaController.setEnabled(true);
        }
        // The saved position is applied before start so that playback begins there; 0 means no
        // seek.
        int i = view.seekWhenPrepared;
        if (i != 0)
        {
            view.seekTo(i);
        }
        view.requestLayout();
        view.invalidate();
        if (view.targetState == 3)
        {
            view.mediaPlayer.start();
            String s1 = ExoVideoView.TAG;
            if (view.controlListener != null)
            {
                VideoControls controls = view.controlListener;
            }
        }
        if (view.preparedListener != null)
        {
            view.preparedListener.onPrepared(mediaplayer);
        }
    }
}
