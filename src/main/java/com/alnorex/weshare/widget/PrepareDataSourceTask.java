/*
 * Sets the NativeVideoView's media player data source on a background thread, then chooses the
 * next step on the UI thread from the view's target state. onPreExecute adds the task to
 * asyncTaskCount and sets current state 6 and target state 1. onPostExecute removes it from the
 * count, then continues preparing, restarts from pendingUri or stops playback, depending on what
 * the target became while the task ran.
 */
package com.alnorex.weshare.widget;

import android.os.AsyncTask;
import android.util.Log;

import com.alnorex.weshare.util.TaskResult;

final class PrepareDataSourceTask extends AsyncTask {

    final NativeVideoView videoView;

    PrepareDataSourceTask(NativeVideoView videoView) {
        this.videoView = videoView;
    }

    protected final Object doInBackground(Object[] params) {
        return prepareDataSource();
    }

    protected final void onPostExecute(Object result) {
        TaskResult<Void> result_ = (TaskResult<Void>) result;
        videoView.asyncTaskCount--;
        videoView.logState();
        // The target is still the 1 set in onPreExecute: a failed data source or a player that is
        // gone sends the view back through setVideoURI, otherwise preparation continues.
        if (videoView.targetState == 1) {
            if (result_.hasError()) {
                videoView.logState();
                videoView.currentState = -1;
                videoView.setVideoURI(videoView.pendingUri);
            } else if (videoView.mediaPlayer == null) {
                videoView.logState();
                videoView.currentState = 0;
                videoView.setVideoURI(videoView.pendingUri);
            } else {
                videoView.startPreparing();
            }
        } else if (videoView.targetState == 6) {
            videoView.currentState = 7;
            videoView.setVideoURI(videoView.pendingUri);
        } else if (videoView.targetState == 8) {
            videoView.currentState = 7;
            videoView.stopPlayback();
        }
    }

    protected final void onPreExecute() {
        videoView.asyncTaskCount++;
        videoView.currentState = 6;
        videoView.targetState = 1;
    }

    private TaskResult<Void> prepareDataSource() {
        TaskResult<Void> result;
        try {
            videoView.mediaPlayer.setDataSource(videoView.context, videoView.videoUri);
            result = new TaskResult();
        } catch (Exception e) {
            Log.wtf("VideoView", "setDataSource failed", e);
            // The exception is wrapped in the result instead of thrown, so onPostExecute can
            // branch on hasError.
            result = new TaskResult(e);
        }
        return result;
    }

}
