/*
 * Parses the vcomment_list reply requested by CommentManager.b into Comments. It tags each one
 * with sourceType 2 and the page, swaps in merged users from FriendService, and returns the list
 * with a sequence for the next request.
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

final class PhotoCommentListListener implements Response.Listener {
    final int page;
    final ApiCallback callback;

    PhotoCommentListListener(int page, ApiCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object o) {
        JSONObject root = (JSONObject) o;
        // A missing sequence reads as -1, which also ends paging.
        int oldSequence = root.optInt("sequence", -1);
        JSONArray data = root.optJSONArray("vcomment_list");
        // A response without a list means there are no comments
        if (data == null) {
            ApiCallback.notifySuccessArgs(callback, new ArrayList<Comment>(), new Object[]{oldSequence});
            return;
        }

        List<Comment> list = new GsonBuilder().setExclusionStrategies(CommentManager.photoCommentExclusion)
                .create().fromJson(data.toString(), new PhotoCommentListType(this).getType());

        for (Comment cmm : list) {
            cmm.sourceType = 2;
            cmm.sortOrder = page;

            User author = cmm.getAuthor();
            if (author != null) {
                cmm.author = FriendService.mergeUser(author);
            }

            if (cmm.hasReplier()) {
                cmm.replier = FriendService.mergeUser(cmm.getReplier());
            }
        }

        // A page shorter than 10 means no more pages: 9 comments with sequence 40 give -1, while
        // 10 comments pass 40 on. The empty path above skips this rule and returns the server's
        // sequence unchanged.
        int sequence = list.size() < 10 ? -1 : oldSequence;
        ApiCallback.notifySuccessArgs(callback, list, new Object[]{sequence});
    }
}
