/*
 * Gson TypeToken that captures List<ResultItem>, so EventSyncTask can parse the result array into
 * typed entries.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class FavoriteCommandToken extends TypeToken<List<ResultItem>> {
    final EventSyncTask owner;

    FavoriteCommandToken(EventSyncTask owner) {
        this.owner = owner;
    }
}
