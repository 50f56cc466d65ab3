/*
 * Looks up one video row's views once at inflation and sets defaults: the adapter's shared default
 * avatar and a no-photo thumbnail without fade. Only when the adapter's autoPlay is true at
 * construction does it inflate a player from a ViewStub and set up a pie progress with max 100.
 * Without it playerView stays null, which isViewPlaying and isPlayerPlaying check for, and the
 * progress view, if present, is removed from layout.
 */
package com.alnorex.weshare.ui.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

final class VideoViewHolder {
    final VideoListAdapter adapter;
    public final VolleyImageView avatarView;
    public final View commentButton;
    public final TextView commentCountText;
    public final TextView dateText;
    public final TextView descriptionText;
    public final View infoButton;
    View itemView;
    public final ImageView likeIcon;
    public final View likeButton;
    public final TextView likeCountText;
    public final View loadingView;
    public final ProgressPieView progressView;
    public final View playerFrame;
    public final View playerView;
    public final VolleyImageView thumbnailView;
    public final TextView titleText;

    public VideoViewHolder(VideoListAdapter videoListAdapter, View view) {
        this.adapter = videoListAdapter;
        this.itemView = view;
        this.avatarView = (VolleyImageView) this.itemView.findViewById(R.id.avatar);
        this.titleText = (TextView) this.itemView.findViewById(R.id.title);
        this.dateText = (TextView) this.itemView.findViewById(R.id.date);
        this.thumbnailView = (VolleyImageView) this.itemView.findViewById(R.id.thumbnail);
        this.infoButton = this.itemView.findViewById(R.id.btn_info);
        this.loadingView = this.itemView.findViewById(R.id.loading);
        this.playerFrame = this.itemView.findViewById(R.id.player_frame);
        this.descriptionText = (TextView) this.itemView.findViewById(R.id.text);
        this.likeIcon = (ImageView) this.itemView.findViewById(R.id.icon_like);
        this.likeCountText = (TextView) this.itemView.findViewById(R.id.text_like);
        this.commentCountText = (TextView) this.itemView.findViewById(R.id.text_comment);
        this.likeButton = this.itemView.findViewById(R.id.btn_like);
        this.commentButton = this.itemView.findViewById(R.id.btn_comment);
        // Not focusable, so the row can still take list focus and item clicks.
        this.infoButton.setFocusable(false);
        // Decoded on the first holder and reused by every later holder of the same adapter.
        if (videoListAdapter.defaultImage == null) {
            videoListAdapter.defaultImage = BitmapFactory.decodeResource(view.getResources(), R.drawable.user_unknow);
        }
        this.avatarView.setDefaultImageBitmap(videoListAdapter.defaultImage);
        this.thumbnailView.setDefaultImageResId(R.drawable.no_photo);
        this.thumbnailView.setFadeIn(false);
        if (videoListAdapter.autoPlay) {
            // Inflating the stub replaces it in the layout; the player stays invisible until
            // getView shows it.
            this.playerView = ((ViewStub) this.itemView.findViewById(R.id.player_stub)).inflate();
            this.playerView.setVisibility(View.INVISIBLE);
            videoListAdapter.playerViews.add(this.playerView);
            this.progressView = (ProgressPieView) this.itemView.findViewById(R.id.player_pie_progress);
            // Max 100 lets VideoDownloadTask pass percentages straight through.
            this.progressView.setMax(100);
            return;
        }
        this.playerView = null;
        this.progressView = (ProgressPieView) this.itemView.findViewById(R.id.player_pie_progress);
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
        }
    }
}
