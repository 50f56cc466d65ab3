/*
 * Volley error listener for an EventLoader request. It reports the failure to the loader's final
 * callback through reportEventError, with no event attached.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LoaderErrorListener implements Response.ErrorListener {
    final EventLoader loader;

    LoaderErrorListener(EventLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EventService.reportEventError(loader.callback, error, null);
    }
}
