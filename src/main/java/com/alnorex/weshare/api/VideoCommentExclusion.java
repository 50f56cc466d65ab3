/*
 * Gson exclusion strategy, used when parsing pcomment_list, that drops any field whose Java name
 * is in CommentManager.videoCommentKeys; no class is skipped.
 */
package com.alnorex.weshare.api;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

final class VideoCommentExclusion implements ExclusionStrategy {
    @Override
    public final boolean shouldSkipField(FieldAttributes field) {
        return CommentManager.videoCommentKeys.contains(field.getName());
    }

    @Override
    public final boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }
}
