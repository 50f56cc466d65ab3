/*
 * Stops and resets the NativeVideoView's media player on a background thread. onPreExecute sets
 * state 8 and adds the task to asyncTaskCount. onPostExecute removes it from the count and records
 * state -1 on failure or 0 on success. It then reopens pendingUri if the target is 6 and otherwise
 * sets the target to 0.
 */
package com.alnorex.weshare.widget;

import android.os.AsyncTask;

import com.alnorex.weshare.util.TaskResult;

final class ResetPlayerTask extends AsyncTask<Void, Void, TaskResult<Void>> {

    final NativeVideoView videoView;
    
    ResetPlayerTask(NativeVideoView videoView) {
        this.videoView = videoView;
    }
    
    protected final TaskResult<Void> doInBackground(Void[] paramArrayOfVoid) {
        return resetPlayer();
    }

    protected final void onPostExecute(TaskResult<Void> paramVoid) {
        TaskResult<Void> result = (TaskResult<Void>) paramVoid;
        videoView.asyncTaskCount--;
        videoView.logState();
        if (result.hasError()) {
            videoView.currentState = -1;
        } else {
            videoView.currentState = 0;
        }
        
        if (videoView.targetState == 6) {
            videoView.setVideoURI(videoView.pendingUri);
        } else {
            videoView.targetState = 0;
        }
    }

    protected final void onPreExecute() {
        videoView.currentState = 8;
        videoView.asyncTaskCount++;
    }

    private TaskResult<Void> resetPlayer() {
        TaskResult<Void> result;
        try {
            // stop is called only while playing; reset then returns the player to its idle state
            // whatever state it was in.
            if (videoView.mediaPlayer.isPlaying()) {
                videoView.mediaPlayer.stop();
            }
            videoView.mediaPlayer.reset();
            result = new TaskResult<Void>();
        } catch (Exception e) {
            // Any exception is kept in the result so onPostExecute can set state -1.
            result = new TaskResult<Void>(e);
        }
        return result;
    }
    
}
