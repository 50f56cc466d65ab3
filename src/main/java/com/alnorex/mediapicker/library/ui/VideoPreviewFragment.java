/*
 * Shows one video from a MediaItem passed in the fragment arguments. newInstance stores the item
 * and onCreate reads it back, while onCreateView finds the root, video and play-image views.
 * onActivityCreated runs after both of these: it sets the video path, makes playback loop and
 * routes touches on the root through a GestureDetector to TapGestureListener, which starts
 * playback or calls the listener.
 */
package com.alnorex.mediapicker.library.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.alnorex.mediapicker.library.IdRes;
import com.alnorex.mediapicker.library.LayoutIds;
import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.model.MediaItem;

/**
 * Fragment for displaying a video.
 */
public final class VideoPreviewFragment extends BasePreviewFragment {
    private MediaItem media;

    private View rootView;
    /**
     * Package-private; TapGestureListener reads both fields to start playback and hide the play
     * image.
     */
    VideoView videoView;
    ImageView playImage;

    /**
     * Create a new fragment instance.
     * @param media information about the video
     * @return a new {@link com.alnorex.mediapicker.library.ui.VideoPreviewFragment} instance
     */
    public static VideoPreviewFragment newInstance(MediaItem media) {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(MediaExtras.media, media);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the item that newInstance stored. A fragment made with the bare constructor has no
        // arguments, so getArguments returns null and this line throws; create instances through
        // newInstance.
        media = getArguments().getParcelable(MediaExtras.media);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_video_preview, null, true);
        rootView = view.findViewById(IdRes.root);
        videoView = (VideoView) view.findViewById(IdRes.video);
        playImage = (ImageView) view.findViewById(IdRes.video_play_image);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        videoView.setOnPreparedListener(new VideoLoopListener(this));
        videoView.setVideoPath(media.path);
        // Positions the player at 1 ms without starting it; playback begins only when
        // TapGestureListener calls start.
        videoView.seekTo(1);

        GestureDetector detector = new GestureDetector(getActivity(), new TapGestureListener(this));
        rootView.setOnTouchListener(new TouchDispatchListener(this, detector));
    }

    @Override
    public final String getTitle() {
        return null;
    }
}
