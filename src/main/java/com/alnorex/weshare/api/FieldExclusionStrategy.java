/*
 * Gson exclusion strategy that skips every field whose name is in CommentManager.photoIdKeys and
 * never skips a whole class.
 */
package com.alnorex.weshare.api;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

final class FieldExclusionStrategy implements ExclusionStrategy {
	
	@Override
	public final boolean shouldSkipField(FieldAttributes f) {
		if(CommentManager.photoIdKeys.contains(f.getName())) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public final boolean shouldSkipClass(Class<?> clz) {
		return false;
	}
}
