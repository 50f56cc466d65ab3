/*
 * Volley success listener that uses Gson to parse the sequence array from the JSON response into a
 * list of integers, then passes that list unchanged to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SequenceListener implements Response.Listener {
    final ApiCallback callback;

    SequenceListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object res) {
        JSONObject data = (JSONObject) res;
        JSONArray sequenceArray = data.optJSONArray("sequence");
        Gson converter = new Gson();
        // Gson needs the TypeToken because List<Integer> loses its element type at runtime;
        // without it, the numbers would be parsed as doubles.
        List<Integer> sequence = converter.fromJson(
                sequenceArray.toString(),
                new SequenceTypeToken(this).getType()
        );

        ApiCallback.notifySuccess(callback, sequence);
    }
}
