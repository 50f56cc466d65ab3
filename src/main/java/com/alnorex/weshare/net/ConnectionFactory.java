package com.alnorex.weshare.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the HTTP connections of the file transfers (UploadTask, DownloadTask).
 */
public final class ConnectionFactory {
	private static final ConnectionFactory instance = new ConnectionFactory();

	public static ConnectionFactory getInstance() {
		return instance;
	}

	public HttpURLConnection openConnection(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}
}
