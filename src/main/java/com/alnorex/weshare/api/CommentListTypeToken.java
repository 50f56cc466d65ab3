/*
 * Gson type token that captures List<Comment>, so getType() gives the full generic type to
 * fromJson; it keeps the listener it was made for.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;
import com.alnorex.weshare.model.Comment;

import java.util.List;

final class CommentListTypeToken extends TypeToken<List<Comment>> {
	final CommentListListener parent;
	CommentListTypeToken(CommentListListener outer) {
		parent = outer;
	}
}
