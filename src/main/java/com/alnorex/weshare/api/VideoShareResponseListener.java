/*
 * Handles a VideoUploader request's success reply. It builds a Video from the JSON, renames the
 * local source file to the name VideoRepository derives from the new video id, caches the
 * thumbnail and deletes its local file.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Video;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.util.FileUtils2;

import org.json.JSONObject;

final class VideoShareResponseListener implements Response.Listener {
    final VideoUploader owner;

    VideoShareResponseListener(VideoUploader owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object o) {
        JSONObject json = (JSONObject) o;

        Video video = new Gson().fromJson(json.toString(), Video.class);
        // userId and eventId come from the uploader and replace whatever the JSON held.
        video.userId = owner.userId;
        video.eventId = owner.eventId;

        String name = VideoRepository.getVideoFileName(video.videoId);
        FileUtils2.renameFile(owner.sourcePath, name);
        NetworkManager.getInstance().putFileToCache(owner.thumbKey, owner.targetPath);
        FileUtils2.deleteFileIfExists(owner.targetPath);

        // Progress is reported as 1 of 1 before success, so a progress display reaches full.
        ApiCallback.notifyProgress(owner.callback, 1L, (long) 1);
        ApiCallback.notifySuccess(owner.callback, video);
    }
}
