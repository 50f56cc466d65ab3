/*
 * Gson TypeToken that captures List<LikeRecord>, used by EventSyncTask to parse the result array
 * into like records.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class FavorTimeToken extends TypeToken<List<LikeRecord>> {
    final EventSyncTask owner;

    FavorTimeToken(EventSyncTask owner) {
        this.owner = owner;
    }
}
