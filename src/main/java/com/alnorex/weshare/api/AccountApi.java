/*
 * Builds request parameter maps for account and content calls and queues each one as an ApiRequest
 * on the shared NetworkManager. Each request carries a response listener that turns the reply into
 * the value for the given ApiCallback, plus an ErrorCallback for failures. Every method only
 * enqueues and returns, and results arrive later through the listeners. A salted login is two
 * requests in order: checkEmailExists fetches the salt, then LoginCallback feeds it into login,
 * which sends a hash of the password plus that salt.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.LoginSession;
import com.alnorex.weshare.model.QuotaInfo;
import com.alnorex.weshare.model.VersionInfo;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;
import com.alnorex.weshare.net.request.ErrorCallback;
import com.alnorex.weshare.util.CryptoUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class AccountApi {
    static final String TAG = Comment.class.getSimpleName();

    /**
     * Asks with has_salt 0 for the account's salt; SaltResponseListener passes the "salt" field of
     * the reply to the callback.
     */
    static void checkEmailExists(String str, ApiCallback<String> apiCallback) {
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("email", str);
        hashMap.put("has_salt", Integer.valueOf(0));
        ApiRequest apiRequest = new ApiRequest(17, hashMap, new SaltResponseListener(apiCallback), new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(apiRequest);
    }

    /**
     * Sends passwd as CryptoUtils.md5Hex of the password followed by the salt, so the salt must be
     * the one the server returned for this email; for example, password "pw" with salt "aB3xYz"
     * hashes "pwaB3xYz".
     */
    public static void login(String email, String password, String salt, ApiCallback<LoginSession> apiCallback) {
        Map hashMap = new HashMap();
        hashMap.put("email", email);
        hashMap.put("passwd", CryptoUtils.md5Hex(password + salt));
        hashMap.put("has_salt", Integer.valueOf(1));
        ApiRequest apiRequest = new ApiRequest(1, hashMap, new LoginResponseListener(apiCallback), new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(apiRequest);
    }

    /**
     * Chains the two steps: LoginCallback receives the salt from checkEmailExists and then calls
     * login with the stored email, password and callback.
     */
    public static void loginWithSalt(String email, String password, ApiCallback<LoginSession> callback) {
        LoginRequest loginRequest = new LoginRequest(email, password, callback);
        LoginCallback loginCallback = new LoginCallback(loginRequest);
        checkEmailExists(loginRequest.email, loginCallback);
    }

    /**
     * Draws a six-character salt from a 62-character alphabet with SecureRandom and sends it along
     * with the salted hash; on success the generated salt, not anything from the reply, goes to
     * the callback.
     */
    public static void register(String email, String password, ApiCallback<String> callback) {
        SecureRandom random = new SecureRandom();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < 6; i++) {
            stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt(random.nextInt("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".length())));
        }
        String salt = stringBuffer.toString();
        Map hashMap = new HashMap();
        hashMap.put("email", email);
        hashMap.put("passwd", CryptoUtils.md5Hex(password + salt));
        hashMap.put("salt", salt);
        ApiRequest apiRequest = new ApiRequest(0, hashMap, new PasswordSaltListener(callback, salt), new ErrorCallback(callback));
        NetworkManager.getInstance().addRequest(apiRequest);
    }

    public static void requestPasswordReset(String email, ApiCallback callback) {
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("email", email);
        ApiRequest apiRequest = new ApiRequest(58, hashMap, new PasswordResetListener(callback), new ErrorCallback(callback));
        NetworkManager.getInstance().addRequest(apiRequest);
    }

    /**
     * Takes no parameters; the reply's "token" field, or an empty string when it is absent, goes
     * to the callback.
     */
    public static void fetchToken(ApiCallback<String> apiCallback) {
        ApiRequest apiRequest = new ApiRequest(69, (Map) null, (Listener) new TokenResponseListener(apiCallback),
                (ErrorListener) new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(apiRequest);
    }

    /**
     * Both values are sent as strings, so a null content becomes the text "null" through
     * String.valueOf.
     */
    public static void submitContent(int id, String str, ApiCallback callback) {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("id", String.valueOf(id));
        hashMap.put("content", String.valueOf(str));
        ApiRequest apiRequest = new ApiRequest(1003, hashMap, new ContentSubmitListener(callback), new ErrorCallback(callback), (byte) 0);
        NetworkManager.getInstance().addRequest(apiRequest);
    }

    public static void fetchUserInfo(ApiCallback<VersionInfo> apiCallback) {
        ApiRequest apiRequest = new ApiRequest(45, (Map) null, (Listener) new UserInfoListener(apiCallback),
                (ErrorListener) new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(apiRequest);
    }

    public static void fetchQuota(ApiCallback<QuotaInfo> apiCallback) {
        ApiRequest apiRequest = new ApiRequest(1002, (Map) null, (Listener) new QuotaListener(apiCallback),
                (ErrorListener) new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(apiRequest);
    }

    /**
     * Unlike submitContent, the numbers go in as Integer objects and content is put as given, so a
     * null stays null.
     */
    public static void submitEvent(int id, int id2, int num, String str, ApiCallback callback) {
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("id", Integer.valueOf(id));
        hashMap.put("object_id", Integer.valueOf(id2));
        hashMap.put("type", Integer.valueOf(num));
        hashMap.put("content", str);
        ApiRequest apiRequest = new ApiRequest(59, hashMap, new EventSubmitListener(callback), new ErrorCallback(callback));
        NetworkManager.getInstance().addRequest(apiRequest);
    }
}
