package com.alnorex.weshare.api;

import com.android.volley.toolbox.RequestFuture;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ObjectLinkCache {

    private static final String TAG = ObjectLinkCache.class.getSimpleName();

    private static Map<String, Integer> counts = new HashMap();
    private static Map<String, Integer> blockedCounts = new HashMap();

    public static String fetchObjectUrl(String objectLink, String method) {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        Map<String, Object> params = new HashMap<>();
        params.put("object", objectLink);
        params.put("method", method);
        ApiRequest request = new ApiRequest(51, params, future, future);
        NetworkManager.getInstance().addRequest(request);

        try {
            // get() blocks the calling thread until Volley delivers the reply or an error. An
            // error is printed and falls through to return null.
            JSONObject response = future.get();
            if (response != null) {
                return response.optString("url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Records one more retrieval of the given object link.
     */
    public static void recordCall(String objectLink) {
        if (objectLink != null) {
            int count = getCount(objectLink);
            counts.put(objectLink, count + 1);
        }
    }

    public static boolean isAllowed(String objectLink) {
        boolean allowed = false;

        if (objectLink != null) {
            int count = getCount(objectLink);
            // With no blocked entry the limit is 0. For example, a link recorded once (count 1) is
            // refused and its limit becomes 1. The next check with the count still at 1 then
            // passes.
            if (count <= getLimit(objectLink)) {
                allowed = true;
            }

            if (!allowed) {
                blockedCounts.put(objectLink, count);
            }
        }

        return allowed;
    }

    public static int getCount(String objectLink) {
        int count = 0;
        if (objectLink != null) {
            Integer val = counts.get(objectLink);
            count = val == null? 0 : val;
        }
        return count;
    }

    public static int getLimit(String objectLink) {
        int count = 0;
        if (objectLink != null) {
            Integer val = blockedCounts.get(objectLink);
            count = val == null? 0 : val;
        }
        return count;
    }

    public static String toObjectLink(String objectId) {
        return "object://" + objectId;
    }

    public static String fromObjectLink(String objectLink) {
        return objectLink.replace("object://", "");
    }
}
