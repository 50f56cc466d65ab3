/*
 * A concrete TypeToken subclass lets Gson read each page's video array as List<Video> at runtime.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;
import com.alnorex.weshare.model.Video;

import java.util.List;

final class VideoListTypeToken extends TypeToken<List<Video>> {
    final VideoListFetchListener listener;

    VideoListTypeToken(VideoListFetchListener listener) {
        this.listener = listener;
    }
}
