/*
 * Stands for ResourceFactory of an unserved Volley fork: the default local resources of a
 * RequestQueueExtend, "file://" (a file path) and "android.resource://" (a resource id, after the
 * last '/').
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Resource;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResourceFactory {

	public static Map<String, Resource> createDefaultResources(Context context) {
		Map<String, Resource> resources = new HashMap<String, Resource>();
		resources.put("file://", new FileResource());
		resources.put("android.resource://", new AndroidResource(context.getApplicationContext()));
		return resources;
	}

	static NetworkResponse read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return new NetworkResponse(out.toByteArray());
		} finally {
			in.close();
		}
	}

	private static final class FileResource implements Resource {
		@Override
		public NetworkResponse load(String url) throws VolleyError {
			try {
				return read(new FileInputStream(url.substring("file://".length())));
			} catch (IOException e) {
				throw new VolleyError(e);
			}
		}
	}

	private static final class AndroidResource implements Resource {
		private final Context context;

		AndroidResource(Context context) {
			this.context = context;
		}

		@Override
		public NetworkResponse load(String url) throws VolleyError {
			try {
				int id = Integer.parseInt(url.substring(url.lastIndexOf('/') + 1));
				return read(context.getResources().openRawResource(id));
			} catch (RuntimeException e) {
				throw new VolleyError(e);
			} catch (IOException e) {
				throw new VolleyError(e);
			}
		}
	}
}
