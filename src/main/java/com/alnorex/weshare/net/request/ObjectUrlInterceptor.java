package com.alnorex.weshare.net.request;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class ObjectUrlInterceptor implements RequestInterceptor {
	private static final String TAG = ObjectUrlInterceptor.class.getSimpleName();

	private static final String SCHEME = "object://"; // note the double slash

	public ObjectUrlInterceptor() {
	}

	@Override
	public final String getPrefix() {
		return SCHEME;
	}

	@Override
	@SneakyThrows
	public final void beforeRequest(Network network, Request<?> request) {
		if (request.getMethod() == Request.Method.GET) {
			// object url
			String url = request.getUrl();
			url = url.replace(SCHEME, "");
			// resolve the object url with a synchronous request
			Map<String,Object>  params = new HashMap<String,Object>();
			params.put("object", url);
			params.put("method", "GET");
			ApiRequest r = new ApiRequest(51, params, null, null);
			// Runs on the calling network thread, not through the queue. @SneakyThrows lets the
			// checked VolleyError escape this interface method.
			NetworkResponse netResp = network.performRequest(r);
			Response response = r.parseNetworkResponse(netResp);
			if (response.isSuccess()) {
				JSONObject json = (JSONObject) response.result;
				// A success without a url field yields an empty redirect.
				url = json.optString("url", "");
			}
			else {
				throw response.error;
			}
			// set redirected url
			request.setRedirectUrl(url);
		}
	}

	@Override
	public final void afterRequest(Request<?> request) {
		request.setRedirectUrl(null);
	}
}
