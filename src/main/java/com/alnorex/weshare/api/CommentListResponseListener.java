/*
 * Parses a flat JSON comment list with no reply threading: each comment in "comment_list" is
 * stamped with the listener's postId and page, its users are merged through FriendService, and the
 * list goes to the callback with a sequence for the next page, or -1 at the end.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.BooleanAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommentListResponseListener implements Response.Listener {
	
	CommentListResponseListener(ApiCallback callback, int musicId, int listTag) {
		this.callback = callback;
		this.postId = musicId;
		this.page = listTag;
	}
	final ApiCallback callback;
	final int postId;
	final int page;

	@Override
	public final void onResponse(Object paramObject) {
		JSONObject localObject = (JSONObject)paramObject;

		int sequence = localObject.optInt("sequence", -1);
		JSONArray cmtArray = localObject.optJSONArray("comment_list");
		if(cmtArray == null) {
			ApiCallback.notifySuccessArgs(callback, new ArrayList<Comment>(), new Object[]{sequence});
		} else {
			// The whole array is deserialized in one call with the same Boolean adapters and photo
			// exclusion as the threaded listener.
			List<Comment> localList = new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanAdapter()).registerTypeAdapter(Boolean.TYPE, new BooleanAdapter())
				.setExclusionStrategies(CommentManager.photoCommentExclusion).create().fromJson(cmtArray.toString(), new CommentListTypeToken2(this).getType());

			for (Comment c : localList) {
				c.sourceType = 0;
				c.sortOrder = CommentListResponseListener.this.postId;
				c.myId = CommentListResponseListener.this.page;

				User author = c.getAuthor();
				if (author != null) {
					c.author = FriendService.mergeUser(author);
				}

				if (c.hasReplier()) {
					c.replier = FriendService.mergeUser(c.getReplier());
				}
			}

			// A page with fewer than 10 comments ends paging: 9 comments send -1 whatever sequence
			// the server returned.
			if(localList.size() < 10) {
				sequence = -1;
			}

			ApiCallback.notifySuccessArgs(callback, localList, new Object[]{sequence});
		}
	}
}
