/*
 * Gson type token capturing List<Integer>, so parsing keeps the Integer element type.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class IntListTypeToken extends TypeToken<List<Integer>> {
	final IntListListener listener;

	IntListTypeToken(IntListListener listener) {
		this.listener = listener;
	}
}
