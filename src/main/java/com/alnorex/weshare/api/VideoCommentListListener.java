/*
 * Parses the pcomment_list reply to CommentManager's photo comment list request into Comments. It
 * tags each one with sourceType 1, the page and myId, replaces author and replier with
 * FriendService's merged users, and returns the list plus the sequence for the next request.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class VideoCommentListListener implements Response.Listener {
    final ApiCallback callback;
    final int page;
    final int myId;

    VideoCommentListListener(ApiCallback callback, int page, int myId) {
        this.callback = callback;
        this.page = page;
        this.myId = myId;
    }

    @Override
    public final void onResponse(Object o) {
        JSONObject json = (JSONObject) o;
        // A missing sequence reads as -1, which makes the next list call send nothing.
        int sequence = json.optInt("sequence", -1);
        JSONArray data = json.optJSONArray("pcomment_list");
        // With no list the callback still succeeds, with an empty list and the server's sequence.
        if (data == null) {
            ApiCallback.notifySuccessArgs(callback, new ArrayList(), new Object[]{sequence});
        } else {
            List<Comment> list = new GsonBuilder().setExclusionStrategies(CommentManager.videoCommentExclusion)
                    .create().fromJson(data.toString(), new VideoCommentListType(this).getType());

            for (Comment in : list) {
                in.sourceType = 1;
                in.sortOrder = page;
                in.myId = myId;

                User author = in.getAuthor();
                if (author != null) {
                    in.author = FriendService.mergeUser(author);
                }

                if (in.hasReplier()) {
                    in.replier = FriendService.mergeUser(in.getReplier());
                }
            }

            // Fewer than 10 comments end paging: 4 comments give -1 whatever the server sent,
            // while 10 comments with sequence 25 pass 25 on.
            int seq = list.size() < 10 ? -1 : sequence;
            ApiCallback.notifySuccessArgs(callback, list, new Object[]{seq});
        }
    }
}
