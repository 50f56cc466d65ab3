/*
 * Volley success listener that reads the integer list stored under list in the JSON response. It
 * passes that list to the callback as the second argument after a null first result, and a missing
 * list is passed as null.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.JsonUtils;

import java.util.List;

import org.json.JSONObject;

final class IdListListener implements Response.Listener {
    final ApiCallback callback;

    IdListListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object res) {
        JSONObject data = (JSONObject) res;
        List<Integer> idList = JsonUtils.optIntList(data, "list", null);
        ApiCallback.notifySuccessArgs(callback, null, idList);
    }
}
