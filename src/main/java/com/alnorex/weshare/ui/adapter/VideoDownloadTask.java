/*
 * Downloads one video for a row and reports back to VideoListAdapter, keyed by the video's object
 * link. While running it advances the row's pie progress; when finished it removes its link from
 * the adapter's task map and in-progress set, then either starts playback of the saved file or
 * restores the loading view and shows a not-found message.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.R;
import com.alnorex.weshare.transfer.ObjectDownloadTask;
import com.alnorex.weshare.util.ToastUtils;

final class VideoDownloadTask extends ObjectDownloadTask {
    final VideoListAdapter adapter;
    final VideoViewHolder holder;
    final String videoPath;
    final String videoUrl;

    VideoDownloadTask(VideoListAdapter videoListAdapter, VideoViewHolder videoViewHolder, String str, String str2) {
        this.adapter = videoListAdapter;
        this.holder = videoViewHolder;
        this.videoUrl = str;
        this.videoPath = str2;
    }

    @Override
    protected final void onPostExecute(Boolean obj) {
        Boolean bool = (Boolean) obj;
        super.onPostExecute(bool);
        // Both entries are removed before playback starts so later binds treat the link as no
        // longer downloading and read the file from disk.
        this.adapter.downloadTasks.remove(this.videoUrl);
        this.adapter.downloadingUrls.remove(this.videoUrl);
        if (bool.booleanValue()) {
            this.adapter.startPlayback(this.holder, this.videoUrl, this.videoPath);
            return;
        }
        // On failure the row returns to its loading view with the progress hidden.
        this.holder.loadingView.setVisibility(View.VISIBLE);
        this.holder.progressView.setVisibility(View.INVISIBLE);
        ToastUtils.showToast(this.holder.itemView.getContext(), (int) R.string.msg_video_not_found);
    }

    @Override
    protected final void onProgressUpdate(Integer[] objArr) {
        Integer[] numArr = (Integer[]) objArr;
        super.onProgressUpdate(numArr);
        // Only a row still tagged with this link gets the update; the progress view's max is 100,
        // so the value is read as a percentage.
        if (VideoListAdapter.isViewPlaying(this.holder, this.videoUrl)) {
            this.holder.progressView.setProgress(numArr[0].intValue());
        }
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // Only the task map entry is removed; the link stays in downloadingUrls, so a later bind
        // calls startDownload, which finds no task and starts a new one.
        this.adapter.downloadTasks.remove(this.videoUrl);
    }
}
