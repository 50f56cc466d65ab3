/*
 * Links the owning ExoVideoView to its TextureView surface. A new surface is stored and triggers
 * openVideo. A destroyed surface stops playback, hides the controller and releases the player. A
 * size change may start playback that was waiting, and frame updates are ignored.
 */
package com.alnorex.weshare.widget;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

final class SurfaceListener
    implements android.view.TextureView.SurfaceTextureListener
{

    final ExoVideoView view;

    SurfaceListener(ExoVideoView exovideoview)
    {
        super();
        view = exovideoview;
    }

    public final void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int i, int j)
    {
        view.logState();
        view.surfaceTexture = surfacetexture;
        view.openVideo();
    }

    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture)
    {
        view.logState();
        view.stopPlaybackInternal();
        view.surfaceTexture = null;
        if (view.mediaController != null)
        {
            view.mediaController.hide();
        }
        view.releaseMediaPlayer();
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture, int i, int j)
    {
        String s = ExoVideoView.TAG;
        (new StringBuilder("onSurfaceTextureSizeChanged: ")).append(i).append('/').append(j);
        view.logState();
        view.surfaceWidth = i;
        view.surfaceHeight = j;
        // Playback starts here only when start is still wanted and the new surface exactly matches
        // the video size. For example, a 640x360 video on a 640x360 surface starts, but on a
        // 1280x720 surface it does not.
        if (view.targetState == 3)
        {
            boolean flag;
            if (view.videoWidth == i && view.videoHeight == j)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            String s1 = ExoVideoView.TAG;
            (new StringBuilder()).append(view.videoWidth).append(" ").append(view.videoHeight);
            String s2 = ExoVideoView.TAG;
            (new StringBuilder()).append(i).append(" ").append(j);
            if (view.mediaPlayer != null && flag)
            {
                if (view.seekWhenPrepared != 0)
                {
                    view.seekTo(view.seekWhenPrepared);
                }
                view.start();
                return;
            }
        }
    }

    public final void onSurfaceTextureUpdated(SurfaceTexture surfacetexture)
    {
    }
}
