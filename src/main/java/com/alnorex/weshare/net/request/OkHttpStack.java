/*
 * A HurlStack whose connections are opened through OkHttp's URL factory, with OkHttp's retry on
 * connection failure off so retries come only from the Volley retry policy.
 */
package com.alnorex.weshare.net.request;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.HttpURLConnection;
import java.net.URL;

public final class OkHttpStack extends HurlStack {
	private final OkUrlFactory urlFactory;

	public OkHttpStack() {
		this(new OkHttpClient());
	}

	private OkHttpStack(OkHttpClient client) {
		client.setRetryOnConnectionFailure(false);
		this.urlFactory = new OkUrlFactory(client);
	}

	@Override
	protected final HttpURLConnection createConnection(URL url) {
		return urlFactory.open(url);
	}
}
