/*
 * Gson type token for List<Comment> used by CommentListResponseListener's fromJson call; it keeps
 * the listener that created it.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;
import com.alnorex.weshare.model.Comment;

import java.util.List;

final class CommentListTypeToken2 extends TypeToken<List<Comment>> {
	final CommentListResponseListener parent;
	CommentListTypeToken2(CommentListResponseListener outer) {
		parent = outer;
	}
}
