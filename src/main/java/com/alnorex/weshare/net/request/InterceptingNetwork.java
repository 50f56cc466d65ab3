/*
 * A network that lets at most one RequestInterceptor wrap each request. The first interceptor
 * whose prefix starts the URL gets beforeRequest, then the BasicNetwork fetch runs, then
 * afterRequest.
 */
package com.alnorex.weshare.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

import java.util.ArrayList;
import java.util.List;

public final class InterceptingNetwork extends BasicNetwork {
    public List<RequestInterceptor> interceptors = new ArrayList<RequestInterceptor>();
    public InterceptingNetwork(HttpStack httpStack) {
        super(httpStack);
    }

    @Override
    public final NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // find matched
        String url = request.getUrl();
        RequestInterceptor matchedInterceptor = null;
        // Interceptors are checked in list order and the first match wins, so a more specific
        // prefix must come before a broader one.
        for (RequestInterceptor interceptor : interceptors) {
            String prefix = interceptor.getPrefix();
            if (url.startsWith(prefix)) {
                // keep the matched
                matchedInterceptor = interceptor;
                break;
            }
        }
        // begin callback
        if (matchedInterceptor != null) {
            matchedInterceptor.beforeRequest(this, request);
        }
        // perform request
        try {
            // afterRequest sits in finally, so it also runs when the fetch throws. beforeRequest
            // is outside the try, so if it throws, afterRequest is skipped.
            return super.performRequest(request);
        }
        finally {
            // end callback
            if (matchedInterceptor != null) {
                matchedInterceptor.afterRequest(request);
            }
        }
    }
}
