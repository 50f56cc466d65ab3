/*
 * Backs a list of videos that shows at most visibleCount rows, growing in steps of 10, and can
 * play muted, looping clips inline. For each row getView binds author, description, date, counts
 * and thumbnail; with autoPlay it also decides whether the row's player plays a cached file,
 * resumes a download or pauses, based on playState, setDelayLoad and the row's on-screen position.
 * Each player's tag holds the object link it is assigned to, and every asynchronous callback
 * checks that tag through isViewPlaying before touching the row, so recycled rows ignore stale
 * results. downloadTasks and downloadingUrls track downloads per link across all rows.
 */
package com.alnorex.weshare.ui.adapter;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.ObjectLinkCache;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.model.Video;
import com.alnorex.weshare.transfer.DownloadTask;
import com.alnorex.weshare.util.ContentFormatter;
import com.alnorex.weshare.util.FileUtils2;
import com.alnorex.weshare.widget.BaseVideoView;
import com.alnorex.weshare.widget.LinkTouchMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoListAdapter extends BaseAdapter {
    public static final String TAG = VideoListAdapter.class.getSimpleName();
    /**
     * When false the like and comment buttons are disabled and receive no new listeners.
     */
    public boolean actionsEnabled = false;
    /**
     * VideoViewHolder also reads this when it is built, and inflates a player only if it is true
     * at that moment.
     */
    public boolean autoPlay = false;
    Bitmap defaultImage;
    /**
     * Running download per object link; startDownload creates at most one task for each link.
     */
    public Map<String, DownloadTask> downloadTasks = new HashMap();
    /**
     * Links whose download has been requested and not yet finished.
     */
    Set<String> downloadingUrls = new HashSet();
    private boolean loadDelayed = false;
    /**
     * 1 makes isBusy true, which blocks starting playback and downloads; 2 makes each bind stop
     * its player and show the cover; other values allow playback.
     */
    public int playState = 0;
    /**
     * Each player inflated by VideoViewHolder is added here.
     */
    List<View> playerViews = new ArrayList();
    /**
     * Formatted author and description text keyed by "a_" or "d_" plus videoId.
     */
    private Map<String, CharSequence> textCache = new HashMap();
    private List<Video> videos;
    /**
     * Row count reported by getCount; notifyDataSetChanged keeps it at most videos.size().
     */
    private int visibleCount;
    public VideoActionListener listener;

    public VideoListAdapter(List<Video> list) {
        this.videos = list;
        // For example, 4 videos give 4 rows and 25 videos give 10 rows until loadMore.
        this.visibleCount = this.videos.size() < 10 ? this.videos.size() : 10;
        this.listener = null;
    }

    /**
     * Static, so the threshold is shared by every adapter; non-positive values are ignored, so
     * this method cannot reset it to unlimited.
     */
    public static void setMaxVisibleIndex(int i) {
        if (i > 0) {
            VideoListAdapter.maxVisibleIndex = i;
        }
    }

    public static boolean isMaxVisibleIndexSet() {
        // True once any positive threshold has been set.
        return maxVisibleIndex != Integer.MAX_VALUE;
    }

    public final boolean hasMoreVideos() {
        return !this.videos.isEmpty() && this.visibleCount < this.videos.size();
    }

    public final void loadMore() {
        if (hasMoreVideos()) {
            // For example, 25 videos with 20 visible become 25 visible, not 30.
            this.visibleCount = Math.min(this.videos.size(), this.visibleCount + 10);
            notifyDataSetChanged();
        }
    }

    public final void replaceVideos(List<Video> list) {
        Iterator it;
        List list2 = this.videos;
        // Keeps visible as many rows as the new list has videos whose videoId is at least that of
        // the last visible one. Example: visible rows ending at id 50 and new ids 60, 55, 50, 40
        // give visibleCount 3. With nothing visible the threshold is -1; a null list leaves the
        // count at 0.
        int i = this.visibleCount > 0 ? ((Video) list2.get(this.visibleCount - 1)).videoId : -1;
        this.visibleCount = 0;
        if (list != null) {
            it = list.iterator();
            while (it.hasNext()) {
                if (((Video) it.next()).videoId >= i) {
                    this.visibleCount++;
                }
            }
        }
        // The list is cleared and refilled in place, and notifyDataSetChanged then clamps
        // visibleCount to the new size.
        this.videos.clear();
        appendVideos(list);
        notifyDataSetChanged();
    }

    public final void setVideos(List<Video> list) {
        this.videos.clear();
        appendVideos(list);
        // Unlike replaceVideos, the visible count restarts at the first 10 videos.
        this.visibleCount = this.videos.size() < 10 ? this.videos.size() : 10;
        notifyDataSetChanged();
    }

    /**
     * Adds to the end without notifying or raising visibleCount, so the new videos stay hidden
     * until loadMore; a null list is ignored.
     */
    public final void appendVideos(List<Video> list) {
        if (list != null) {
            this.videos.addAll(list);
        }
    }

    public int getCount() {
        return this.visibleCount;
    }

    public Object getItem(int i) {
        return this.videos.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        VideoViewHolder videoViewHolder;
        // A new row gets its holder stored in the tag; a recycled row reuses it.
        if (view == null) {
            getItemViewType(i);
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_video, null);
            videoViewHolder = new VideoViewHolder(this, view);
            view = videoViewHolder.itemView;
            view.setTag(videoViewHolder);
        } else {
            videoViewHolder = (VideoViewHolder) view.getTag();
        }
        Video video = (Video) this.videos.get(i);
        TextView textView = videoViewHolder.titleText;
        // Each piece of text is formatted only on the first bind of a videoId; every later bind of
        // that id reuses the cached text.
        String str = "a_" + video.videoId;
        CharSequence charSequence = (CharSequence) this.textCache.get(str);
        if (charSequence == null) {
            User author = video.getAuthor();
            charSequence = ContentFormatter.formatUserLink(author.getDisplayName(), video.userId, author.userId);
            this.textCache.put(str, charSequence);
        }
        textView.setText(charSequence);
        videoViewHolder.titleText.setMovementMethod(LinkTouchMethod.getInstance());
        String text = AvatarManager.getAvatarName(video.getAuthor().userId);
        videoViewHolder.avatarView.setImageObject(text);
        TextView textView2 = videoViewHolder.descriptionText;
        String str2 = "d_" + video.videoId;
        charSequence = (CharSequence) this.textCache.get(str2);
        if (charSequence == null) {
            if (video.description == null) {
                text = "";
            } else {
                text = video.description;
            }
            charSequence = ContentFormatter.formatContent(text);
            this.textCache.put(str2, charSequence);
        }
        textView2.setText(charSequence);
        videoViewHolder.descriptionText.setMovementMethod(LinkTouchMethod.getInstance());
        text = video.time;
        // 32 is the space character: only the part of video.time before its first space is shown,
        // and a value without a space makes substring throw.
        text = text.substring(0, text.indexOf(32));
        videoViewHolder.dateText.setText(text);
        videoViewHolder.commentCountText.setText("(" + video.commentCount + ")");
        videoViewHolder.likeCountText.setText("(" + video.likeCount + ")");
        videoViewHolder.likeIcon.setImageResource(video.isLike ? R.drawable.xin : R.drawable.nosotro11);
        videoViewHolder.thumbnailView.setVisibility(View.VISIBLE);
        // While loading is delayed the thumbnail is told to defer its image load.
        videoViewHolder.thumbnailView.setDelayLoad(this.loadDelayed);
        videoViewHolder.thumbnailView.setImageObject(VideoRepository.getThumbPath(video.path));
        // The author avatar, not the thumbnail, gets the VideoThumbClickListener.
        videoViewHolder.avatarView.setOnClickListener(new VideoThumbClickListener(this, video));
        // Autoplay rows that start a new clip below replace this with a VideoPlayToggleListener.
        videoViewHolder.infoButton.setOnClickListener(new VideoInfoClickListener(this, video));
        // Without actions, recycled buttons keep any old listener but are disabled just below, so
        // it cannot fire.
        if (this.actionsEnabled) {
            videoViewHolder.likeButton.setOnClickListener(new VideoLikeClickListener(this, video));
            videoViewHolder.commentButton.setOnClickListener(new VideoCommentClickListener(this, video));
        }
        videoViewHolder.likeButton.setEnabled(this.actionsEnabled);
        videoViewHolder.commentButton.setEnabled(this.actionsEnabled);
        if (this.autoPlay) {
            BaseVideoView baseVideoView = (BaseVideoView) videoViewHolder.playerView;
            baseVideoView.setSoundEnabled(false);
            baseVideoView.setLooping(true);
            baseVideoView.setVisibility(View.VISIBLE);
            int videoViewId = baseVideoView.getVideoViewId();
            // The local cache path comes from videoId and the remote link from the video's path;
            // isPlayerPlaying accepts either as the player's current Uri.
            String videoPath = VideoRepository.getFilePath(video.videoId);
            String videoUrl = ObjectLinkCache.toObjectLink(VideoRepository.getVideoFilePath(video.path));
            boolean isPlayerPlaying = isPlayerPlaying(videoViewHolder, videoPath, videoUrl);
            boolean fileExists = FileUtils2.fileExists(videoPath);
            boolean contains = this.downloadingUrls.contains(videoUrl);
            View view2 = videoViewHolder.loadingView;
            // 4 is View.INVISIBLE and 0 is View.VISIBLE: the loading view hides once the file is
            // cached or downloading, and the pie progress shows only while downloading.
            int i2 = (fileExists || contains) ? 4 : 0;
            view2.setVisibility(i2);
            videoViewHolder.progressView.setVisibility(contains ? 0 : 4);
            // State 2 stops the player on every bind and brings the cover back.
            if (this.playState == 2) {
                stopVideo(videoViewHolder);
                videoViewHolder.thumbnailView.setVisibility(View.VISIBLE);
            } else {
                // New playback needs the adapter not busy and loading not delayed.
                if (!isBusy() && !this.loadDelayed) {
                    int[] location = new int[2];
                    // location[1] is the top of the player frame in screen pixels; with the
                    // default Integer.MAX_VALUE every row passes the check below.
                    videoViewHolder.playerFrame.getLocationOnScreen(location);
                    // Only rows above the configured screen position start playing
                    if (location[1] < maxVisibleIndex) {
                        // The same clip is already playing in this player, so it only hides the
                        // cover and keeps it running.
                        if (isPlayerPlaying) {
                            videoViewHolder.thumbnailView.setVisibility(View.INVISIBLE);
                            baseVideoView.start();
                            return view;
                        }
                        videoViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                        // A recycled player still tagged with another link has that link's
                        // download cancelled, so only the row now shown keeps downloading.
                        String previousUrl = (String) baseVideoView.getTag();
                        if (!(previousUrl == null || previousUrl.equals(videoUrl))) {
                            DownloadTask downloadTask = (DownloadTask) this.downloadTasks.get(previousUrl);
                            if (downloadTask != null) {
                                downloadTask.cancel(false);
                            }
                        }
                        // Retagging makes pending callbacks for the previous link fail
                        // isViewPlaying and leave this row alone.
                        baseVideoView.setTag(videoUrl);
                        videoViewHolder.infoButton.setOnClickListener(new VideoPlayToggleListener(this, videoViewHolder, videoPath, videoUrl, video));
                        // A cached file plays at once, a known download reattaches its progress,
                        // and otherwise the player is paused until the info button is tapped.
                        if (fileExists) {
                            startPlayback(videoViewHolder, videoUrl, videoPath);
                            return view;
                        }
                        if (contains) {
                            startDownload(videoViewHolder, videoUrl, videoPath);
                            return view;
                        }
                        pauseVideo(videoViewHolder);
                        return view;
                    }
                }
                // Rows not allowed to start are paused; the cover stays hidden only if the player
                // is already showing this video.
                pauseVideo(videoViewHolder);
                videoViewHolder.thumbnailView.setVisibility(isPlayerPlaying ? 4 : 0);
            }
        } else {
            // Without autoplay the loading view and cover always stay visible.
            videoViewHolder.loadingView.setVisibility(View.VISIBLE);
            videoViewHolder.thumbnailView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void notifyDataSetChanged() {
        // For example, if 10 rows were visible and only 6 videos remain, the count drops to 6.
        this.visibleCount = Math.min(this.visibleCount, this.videos.size());
        super.notifyDataSetChanged();
    }

    @TargetApi(11)
    final void startDownload(VideoViewHolder videoViewHolder, String str, String str2) {
        // Ignored if the row has been rebound to another link or the adapter is busy. The link is
        // recorded as downloading even when a task already exists, and a new task, with progress
        // reset to 0 and resume set, is created only when none is registered.
        if (isViewPlaying(videoViewHolder, str) && !isBusy()) {
            videoViewHolder.loadingView.setVisibility(View.INVISIBLE);
            videoViewHolder.progressView.setVisibility(View.VISIBLE);
            this.downloadingUrls.add(str);
            if (!this.downloadTasks.containsKey(str)) {
                DownloadTask videoDownloadTask = new VideoDownloadTask(this, videoViewHolder, str, str2);
                this.downloadTasks.put(str, videoDownloadTask);
                videoViewHolder.progressView.setProgress(0);
                videoDownloadTask.url = str;
                videoDownloadTask.filePath = str2;
                videoDownloadTask.tempPath = VideoRepository.getTempFileName(str2);
                videoDownloadTask.resume = true;
                videoDownloadTask.startDownload();
            }
        }
    }

    final void startPlayback(VideoViewHolder videoViewHolder, String str, String str2) {
        // Does nothing if the row was rebound or the adapter is busy. Listeners are set before
        // setVideoPath so they are in place when loading begins; with rendering-start info
        // MediaInfoListener hides the cover on the first frame, otherwise MediaPreparedListener
        // hides it 250 ms after preparing.
        if (isViewPlaying(videoViewHolder, str) && !isBusy()) {
            videoViewHolder.loadingView.setVisibility(View.INVISIBLE);
            videoViewHolder.progressView.setVisibility(View.INVISIBLE);
            BaseVideoView baseVideoView = (BaseVideoView) videoViewHolder.playerView;
            boolean renderingStartSupported = baseVideoView.supportsRenderingStartInfo();
            baseVideoView.setOnErrorListener(new MediaErrorListener(this, videoViewHolder, str2));
            baseVideoView.setOnPreparedListener(new MediaPreparedListener(this, videoViewHolder, str, baseVideoView, renderingStartSupported));
            if (renderingStartSupported) {
                baseVideoView.setOnInfoListener(new MediaInfoListener(this, videoViewHolder, str));
            }
            baseVideoView.setVideoPath(str2);
        }
    }

    private static void pauseVideo(VideoViewHolder videoViewHolder) {
        BaseVideoView baseVideoView = (BaseVideoView) videoViewHolder.playerView;
        // Only an active player is paused.
        if (baseVideoView.isPlaybackActive()) {
            baseVideoView.pause();
        }
    }

    static void stopVideo(VideoViewHolder videoViewHolder) {
        ((BaseVideoView) videoViewHolder.playerView).stopVideo();
    }

    static boolean isViewPlaying(VideoViewHolder videoViewHolder, String str) {
        BaseVideoView baseVideoView = (BaseVideoView) videoViewHolder.playerView;
        // True only while the holder's player still carries this link as its tag; a holder built
        // without autoPlay has no player and gives false.
        return baseVideoView != null && str.equals(baseVideoView.getTag());
    }

    static boolean isPlayerPlaying(VideoViewHolder videoViewHolder, String str, String str2) {
        // True only when the player has a Uri, is actively playing, and that Uri equals either
        // given string parsed as a Uri.
        BaseVideoView baseVideoView = (BaseVideoView) videoViewHolder.playerView;
        if (baseVideoView != null) {
            Uri uri = baseVideoView.getUri();
            if (uri != null) {
                if (baseVideoView.isPlaybackActive()) {
                    if (!(uri.equals(Uri.parse(str)) || uri.equals(Uri.parse(str2)))) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isBusy() {
        return this.playState == 1;
    }

    public final void setDelayLoad(boolean z) {
        // Only a real change triggers a rebind of the rows.
        if (this.loadDelayed != z) {
            this.loadDelayed = z;
            notifyDataSetChanged();
        }
    }
    /**
     * Screen y threshold in pixels shared by all instances; Integer.MAX_VALUE means no threshold
     * has been set.
     */
    private static int maxVisibleIndex = Integer.MAX_VALUE;
}
