/*
 * Sends a POST to a URL built from an integer command and turns the reply into a JSONObject or an
 * error. The body is one of two kinds: the JSON params given to the constructor, or URL-encoded
 * pairs for the form overload. A non-null getParams is what switches getBodyContentType and
 * getBody into form mode. parseNetworkResponse accepts only replies whose "cmd" field holds one of
 * four codes and throws ApiError for every other code. deliverError passes that ApiError on
 * unchanged but rewrites other Volley failures into localized messages.
 */
package com.alnorex.weshare.net.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.alnorex.weshare.R;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.net.CommandUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest extends JsonObjectRequest {
    public static final String TAG = ApiRequest.class.getSimpleName();
    /**
     * Form fields for the form-encoded overload; null for JSON requests, and that null keeps the
     * body in JSON mode.
     */
    private Map<String, String> params;

    public ApiRequest(int cmd, Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(cmd, params == null ? null : new JSONObject(params), listener, errorListener);
    }

    public ApiRequest(int cmd, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(CommandUrls.buildUrl(cmd), params, listener, errorListener);
    }

    private ApiRequest(String url, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, params, listener, errorListener);
        setShouldCache(false);
        // Sets a 12000 ms timeout with zero retries, so each request is attempted once.
        setRetryPolicy(new DefaultRetryPolicy(12000, 0, 1.0f));
        if (params != null) {
            new StringBuilder("Request: ").append(params.toString());
        }
    }

    // The byte parameter only tells this form-encoded overload apart from the JSON one.
    public ApiRequest(int cmd, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, byte formMarker) {
        // Passing a null JSON body keeps JsonObjectRequest from sending one, so the body comes
        // from params through getBody instead.
        this(CommandUrls.buildUrl(cmd), null, listener, errorListener);
        new StringBuilder("Request: ").append(new JSONObject(params).toString());
        this.params = params;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        new StringBuilder("Response: ").append(response.toString());
        super.deliverResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map replaces any headers from the superclass, so only these two are sent.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("charset", "utf-8");
        headers.put("Accept", "application/json");
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getBodyContentType() {
        if (getParams() == null) {
            return "application/json";
        }
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public byte[] getBody() {
        Map<String, String> params = getParams();
        // Null params means a JSON request, so the superclass body is used; an empty form map
        // sends no body at all; otherwise the pairs are encoded.
        return params == null ? super.getBody()
                : params.size() > 0 ? encodeParams(params, getParamsEncoding()) : null;
    }

    private static byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            // Each pair is written as key=value followed by '&', so {a:"1 2"} encodes to "a=1+2&",
            // with URLEncoder turning the space into a plus.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> resp;
        try {
            // Decodes with the charset named in the Content-Type header, or Volley's default when
            // none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject json = new JSONObject(jsonString);

            // A reply without "cmd" yields -1 and so lands in the error branch.
            int code = json.optInt("cmd", -1);
            switch (code) {
                // Only these four codes count as success, and the whole JSON object is delivered
                // to the listener.
                case 100:
                case 102:
                case 104:
                case 119:
                    resp = Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
                    break;
                default:
                    json.toString();
                    // Fallback text for codes without their own string, zero-padded to four
                    // digits: 7 becomes "ErrorCode: 0007" and the missing-field -1 becomes
                    // "ErrorCode: -001".
                    String errorMessage = String.format(Locale.US, "ErrorCode: %04d", code);
                    switch (code) {
                        case 105:
                            errorMessage = MyApplication.getString2(R.string.alert_missing_user_id);
                            break;
                        case 107:
                            errorMessage = MyApplication.getString2(R.string.alert_missing_role_id);
                            break;
                        case 101:
                            errorMessage = MyApplication.getString2(R.string.alert_missing_event_id);
                            break;
                        case 109:
                            errorMessage = MyApplication.getString2(R.string.alert_missing_photo_id);
                            break;
                        case 103:
                            errorMessage = MyApplication.getString2(R.string.alert_missing_defense_address);
                            break;
                        case 114:
                            errorMessage = MyApplication.getString2(R.string.alert_missing_announcement_id);
                            break;
                        case 118:
                            errorMessage = MyApplication.getString2(R.string.alert_not_user_for_event);
                            break;
                        case 110:
                            errorMessage = MyApplication.getString2(R.string.alert_event_completed);
                            break;
                        case 115:
                            errorMessage = MyApplication.getString2(R.string.alert_missing_notice_id);
                            break;
                        case 111:
                            errorMessage = MyApplication.getString2(R.string.alert_missing_invite_id);
                            break;
                    }
                    // Thrown rather than returned so the catch below turns it into an error
                    // response that carries the code and the raw JSON; PhotoUploadTask reads codes
                    // 110 and 118 from such errors.
                    throw new ApiError(errorMessage, code, json);
            }
        } catch (UnsupportedEncodingException e) {
            resp = Response.error(new ParseError(e));
        } catch (JSONException je) {
            resp = Response.error(new ParseError(je));
        } catch (ApiError e) {
            resp = Response.error(e);
        }
        return resp;
    }


    @Override
    public void deliverError(VolleyError error) {
        String errorMessage = MyApplication.getString2(R.string.msg_fail_to_fetch_date);
        // ApiError already carries the server-code message, so only other failures are rewritten;
        // an unmatched type such as ParseError keeps the generic fetch-failure text.
        if (!(error instanceof ApiError)) {
            // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
            // first or it would get the general network message.
            if (error instanceof NoConnectionError) {
                errorMessage = MyApplication.getString2(R.string.msg_fail_network_connection);
            } else if (error instanceof NetworkError) {
                errorMessage = MyApplication.getString2(R.string.msg_fail_network_error);
            } else if (error instanceof TimeoutError) {
                errorMessage = MyApplication.getString2(R.string.msg_fail_network_timeout);
            } else if (error instanceof ServerError) {
                errorMessage = MyApplication.getString2(R.string.msg_fail_network_server);
            }
            // The original error is kept as the cause, so listeners can still inspect its type
            // through getCause.
            error = new VolleyError(errorMessage, error);
        }
        if (error != null && error.getMessage() != null) {
            new StringBuilder("Error: ").append(error.getMessage());
        }
        super.deliverError(error);
    }
}
