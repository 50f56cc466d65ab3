/*
 * Gson type token for List<FriendItem> that holds its ListResponseListener.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class OwnerTypeToken extends TypeToken<List<FriendItem>> {
	final ListResponseListener owner;

	OwnerTypeToken(ListResponseListener owner) {
		this.owner = owner;
	}
}
