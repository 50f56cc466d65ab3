/*
 * Stands for RequestQueueExtend of an unserved Volley fork: a RequestQueue (mcxiaoke Volley) that
 * answers requests whose URL starts with a key of its resource map from that Resource, and sends
 * the others to the network. Local answers are not put into the cache.
 */
package com.android.volley;

import java.util.Map;

public class RequestQueueExtend extends RequestQueue {
	private final Map<String, Resource> resources;

	public RequestQueueExtend(Cache cache, Map<String, Resource> resources, Network network) {
		super(cache, new ResourceNetwork(resources, network));
		this.resources = resources;
	}

	@Override
	public <T> Request<T> add(Request<T> request) {
		if (ResourceNetwork.find(resources, request.getUrl()) != null) {
			request.setShouldCache(false);
		}
		return super.add(request);
	}

	private static final class ResourceNetwork implements Network {
		private final Map<String, Resource> resources;
		private final Network network;

		ResourceNetwork(Map<String, Resource> resources, Network network) {
			this.resources = resources;
			this.network = network;
		}

		static Resource find(Map<String, Resource> resources, String url) {
			for (Map.Entry<String, Resource> entry : resources.entrySet()) {
				if (url != null && url.startsWith(entry.getKey())) {
					return entry.getValue();
				}
			}
			return null;
		}

		@Override
		public NetworkResponse performRequest(Request<?> request) throws VolleyError {
			Resource resource = find(resources, request.getUrl());
			return resource != null ? resource.load(request.getUrl()) : network.performRequest(request);
		}
	}
}
