/*
 * Gson TypeToken that captures List<LikeRecord>, so FavoriteListListener can parse the event_list
 * array into typed records.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class FavoriteTypeToken extends TypeToken<List<LikeRecord>> {
    final FavoriteListListener owner;

    FavoriteTypeToken(FavoriteListListener owner) {
        this.owner = owner;
    }
}
