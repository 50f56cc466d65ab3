/*
 * A concrete TypeToken subclass keeps List<FriendDto> available at runtime for Gson's generic
 * parsing.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class FriendListTypeToken2 extends TypeToken<List<FriendDto>> {
    final FriendListTask task;

    FriendListTypeToken2(FriendListTask task) {
        this.task = task;
    }
}
