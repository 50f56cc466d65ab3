/*
 * Retry policy for CachedImageRequest: a 12-second initial timeout, up to 3 retries, and
 * multiplier 1, which makes each timeout double: 12, 24, 48, then 96 seconds.
 */
package com.alnorex.weshare.net.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

final class LoggingRetryPolicy extends DefaultRetryPolicy {
    final CachedImageRequest owner;
    LoggingRetryPolicy(CachedImageRequest owner) {
        super(12000, 3, 1);
        this.owner = owner;
    }

    @Override
    public final void retry(VolleyError error) throws VolleyError {
        super.retry(error);
    }
}
