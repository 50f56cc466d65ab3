/*
 * Reads the "list" array of a reply, converts it with Gson into a List of the OwnerTypeToken type,
 * and passes it to AvatarManager.updateAvatars with the id given at construction.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ListResponseListener implements Listener {
    final int id;
    final ResponseListener handler;

    ListResponseListener(int id) {
        this.id = id;
        handler = null;
    }

    @Override
    public final void onResponse(Object obj) {
        // optJSONArray returns null when "list" is missing, and the toString call on the next line
        // then throws.
        JSONArray optJSONArray = ((JSONObject) obj).optJSONArray("list");
        AvatarManager.updateAvatars(id, (List) new Gson().fromJson(optJSONArray.toString(), new OwnerTypeToken(this).getType()));
        ApiCallback.notifySuccess(handler, null);
    }
}
