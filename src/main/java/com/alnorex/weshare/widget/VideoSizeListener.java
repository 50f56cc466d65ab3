/*
 * Copies each reported video size onto the owning ExoVideoView. A new layout is requested only
 * when both sides are nonzero, so a 0x0 report updates the fields without a relayout.
 */
package com.alnorex.weshare.widget;

import android.media.MediaPlayer;

final class VideoSizeListener
    implements android.media.MediaPlayer.OnVideoSizeChangedListener
{

    final ExoVideoView view;

    VideoSizeListener(ExoVideoView exovideoview)
    {
        super();
        view = exovideoview;
    }

    public final void onVideoSizeChanged(MediaPlayer mediaplayer, int i, int j)
    {
        String s = ExoVideoView.TAG;
        (new StringBuilder("SizeChanged: ")).append(i).append("x").append(j);
        view.videoWidth = i;
        view.videoHeight = j;
        if (view.videoWidth != 0 && view.videoHeight != 0)
        {
            view.requestLayout();
        }
    }
}
