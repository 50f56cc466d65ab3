/*
 * Handles success by reading the "sequence" array from the body, converting it to a List<Integer>
 * with Gson via IntListTypeToken, and delivering the list to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class IntListListener implements Response.Listener {
	final ApiCallback callback;

	IntListListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject jsonResponse = (JSONObject) response;
		JSONArray jsonArray = jsonResponse.optJSONArray("sequence");
		List<Integer> intList = new Gson().fromJson(jsonArray.toString(), new IntListTypeToken(this).getType());
		ApiCallback.notifySuccess(this.callback, intList);
	}
}
