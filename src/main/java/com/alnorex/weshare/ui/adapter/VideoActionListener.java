/*
 * Callbacks through which video rows report thumbnail, info, like and comment taps on a Video.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.Video;

public interface VideoActionListener {
    void onVideoThumbClick(Video video);

    void onVideoInfoClick(Video video);

    void onVideoLikeClick(Video video);

    void onVideoCommentClick(Video video);
}
