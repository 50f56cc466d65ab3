/*
 * TypeToken subclass that carries the List<Comment> type for Gson when VideoCommentListListener
 * parses pcomment_list; owner is only stored.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;
import com.alnorex.weshare.model.Comment;

import java.util.List;

final class VideoCommentListType extends TypeToken<List<Comment>> {
    final VideoCommentListListener owner;

    VideoCommentListType(VideoCommentListListener owner) {
        this.owner = owner;
    }
}
