/*
 * Hook for InterceptingNetwork: getPrefix selects matching URLs, and beforeRequest and
 * afterRequest bracket the fetch.
 */
package com.alnorex.weshare.net.request;

import com.android.volley.Network;
import com.android.volley.Request;

public interface RequestInterceptor {
    String getPrefix();
    void beforeRequest(Network network, Request<?> request);
    void afterRequest(Request<?> request);
}
