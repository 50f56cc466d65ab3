/*
 * Reports a video download on the play screen. Each progress update sets the pie from values[0]. A
 * successful download hides the pie, marks playback ready and loads the video, while a failed one
 * only shows the download-failed toast.
 */
package com.alnorex.weshare.ui.video;

import android.view.View;

import com.alnorex.weshare.R;
import com.alnorex.weshare.transfer.ObjectDownloadTask;
import com.alnorex.weshare.util.ToastUtils;

final class PlayProgressTask extends ObjectDownloadTask {

  private final VideoPlay play;

  PlayProgressTask(VideoPlay play) {
    this.play = play;
  }

  @Override
  protected void onPostExecute(Boolean data) {
    Boolean val = (Boolean) data;
    super.onPostExecute(val);
    if (val) {
      play.progressPie.setVisibility(View.GONE);
      play.ready = true;
      play.loadVideo();
    } else {
      ToastUtils.show(play, R.string.err_download_failed);
    }
  }

  @Override
  protected void onProgressUpdate(Integer[] data) {
    Integer[] values = (Integer[]) data;
    super.onProgressUpdate(values);
    // values[0] is shown directly as the pie's progress.
    int total = values[0];
    play.progressPie.setProgress(total);
  }
}
