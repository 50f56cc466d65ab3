/*
 * Builds ExoPlayer renderers for a VideoPlayer off the main thread and reports the outcome through
 * the player's MediaPlayer-style listeners. doInBackground runs prepare. prepare creates one
 * sample source shared by a video and an audio renderer, stores them in the player's two renderer
 * slots, prepares the player, forwards the surface and applies the enable flags; any exception
 * becomes false. onPostExecute, which AsyncTask runs on the main thread, then calls the prepared
 * listener on true, or the error listener with code 32770 on false.
 */
package com.alnorex.weshare.media;

import android.os.AsyncTask;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.source.DefaultSampleSource;
import com.google.android.exoplayer.source.FrameworkSampleExtractor;

public final class PrepareTask
        extends AsyncTask
{
    final VideoPlayer player;

    public PrepareTask(VideoPlayer videoPlayer)
    {
        player = videoPlayer;
    }

    protected final Object doInBackground(Object[] params)
    {
        return prepare();
    }

    protected final void onPostExecute(Object result)
    {
        if (((Boolean)result).booleanValue())
        {
            if (player.preparedListener != null) {
                player.preparedListener.onPrepared(null);
            }
        }
        else if (player.errorListener != null) {
            player.errorListener.onError(null, 32770, 0);
        }
    }

    private Boolean prepare()
    {
        try
        {
            VideoPlayer target = player;
            // Both renderers read from this one source, so the video and audio tracks come from a
            // single extractor over the player's uri.
            DefaultSampleSource sampleSource = new DefaultSampleSource(new FrameworkSampleExtractor(target.context, target.uri));
            MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource, target.handler, target);
            MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, target.handler, target);
            target.renderers[0] = videoRenderer;
            target.renderers[1] = audioRenderer;
            target.prepare(target.renderers);
            // Only a surface already set on the player at this point is handed to the video
            // renderer.
            if (target.surface != null) {
                target.player.sendMessage(target.renderers[0], 1, target.surface);
            }
            target.player.setRendererEnabled(0, target.videoEnabled);
            target.player.setRendererEnabled(1, target.audioEnabled);
        }
        catch (Exception e)
        {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);
    }
}
