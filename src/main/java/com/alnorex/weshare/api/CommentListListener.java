/*
 * Turns a JSON comment-list response into threaded comments. "comment_list" holds one inner array
 * per thread, and each array becomes a root comment followed by its replies. Every comment is
 * stamped with the listener's postId and page, and its author and replier are merged through
 * FriendService. The callback gets the root list plus a sequence value for the next page, or -1
 * when there is no more.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.BooleanAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommentListListener implements Response.Listener {
	
	CommentListListener(ApiCallback callback, int musicId, int listTag) {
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

		// The server's sequence, or -1 if missing, is sent as an extra callback argument; a
		// response without "comment_list" gives an empty list with that value.
		int listId = localObject.optInt("sequence", -1);
		JSONArray cmtArray = localObject.optJSONArray("comment_list");
		if(cmtArray == null) {
			ApiCallback.notifySuccessArgs(callback, new ArrayList<Comment>(), new Object[]{listId});
		} else {
			ArrayList<Comment> localArrayList = new ArrayList<Comment>();
			// The BooleanAdapter is registered for both the boxed and primitive boolean types, and
			// the photo exclusion keeps the fields it names out of the deserialized comments.
			Gson gson = new GsonBuilder()
				.registerTypeAdapter(Boolean.class, new BooleanAdapter()).registerTypeAdapter(Boolean.TYPE, new BooleanAdapter())
				.setExclusionStrategies(CommentManager.photoCommentExclusion).create();
			for(int i = 0; i < cmtArray.length(); i++) {
				JSONArray repArray = cmtArray.optJSONArray(i);
				// Entries that are not arrays, and arrays that deserialize to an empty list, are
				// skipped, so each root added comes from a non-empty thread.
				if(repArray == null) continue;

				List<Comment> localList = gson.fromJson(repArray.toString(), new CommentListTypeToken(this).getType());
				if(localList.isEmpty()) continue;

				for (Comment cmt : localList) {
					cmt.sourceType = 0;
					cmt.sortOrder = CommentListListener.this.postId;
					cmt.myId = CommentListListener.this.page;

					User author = cmt.getAuthor();
					if(author != null) {
						// Each author and replier is replaced with the instance that
						// FriendService.mergeUser returns, so comments share the cached user
						// objects.
						cmt.author = FriendService.mergeUser(author);
					}

					if(cmt.hasReplier()) {
						cmt.replier = FriendService.mergeUser(cmt.getReplier());
					}
				}

				// The first entry is the root comment, the rest are its replies
				Comment root = (Comment)localList.get(0);
				localList.remove(0);
				root.replyList = localList;
				localArrayList.add(root);
			}

			// Fewer than 10 threads is taken as the last page: 7 threads, for example, send -1
			// even when the server gave a sequence.
			if(localArrayList.size() < 10) {
				listId = -1;
			}

			ApiCallback.notifySuccessArgs(callback, localArrayList, new Object[]{listId});
		}
	}
}
