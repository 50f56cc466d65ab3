/*
 * Static entry point for user and friend data, with a local side and a network side. Locally, it
 * runs ActiveAndroid queries, loaders and saves on the User table. Each row there is keyed by the
 * pair my_id and user_id, and the account's own row has both equal. Each remote method fills a
 * parameter map, builds an ApiRequest with a numeric request code and a listener from this
 * package, and queues it on the NetworkManager singleton. Those listeners later write results back
 * through mergeUser or saveUser and then notify the ApiCallback.
 */
package com.alnorex.weshare.api;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.loaders.ModelLoader;
import com.activeandroid.query.Select;
import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;
import com.alnorex.weshare.net.request.ErrorCallback;
import com.alnorex.weshare.util.HashUtils;
import com.alnorex.weshare.util.SqlPlaceholders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendService {
    private static final String TAG = FriendService.class.getSimpleName();

    // both passwords are hashed together with the salt before they are sent
    static void changePassword(String email, String salt, String oldPassword, String newPassword, ApiCallback apiCallback) {
        Map params = new HashMap<>();
        params.put("email", email);
        // The string that is hashed is the password followed by the salt; for example, password
        // "abc" with salt "xy" hashes "abcxy".
        params.put("passwd", HashUtils.hash(oldPassword + salt));
        params.put("newpw", HashUtils.hash(newPassword + salt));
        // On success, SaltListener passes the salt string from the response to the callback.
        ApiRequest request = new ApiRequest(27, params,
                new SaltListener(apiCallback),
                new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * Get self info
     */
    public static User getUser(int userId) {
        return getUserByIds(userId, userId);
    }

    /**
     * Returns null when no row matches the pair, so callers such as FriendConfirmListener and
     * mergeUser check for that.
     */
    public static User getUserByIds(int myId, int userId) {
        return new Select()
                .from(User.class)
                .where("my_id = ? AND user_id = ?", myId, userId)
                .executeSingle();
    }

    public static List<User> getUsersByIds(int myId, List<Integer> userIds) {
        // A null or empty id list returns a new empty list without querying, which also avoids
        // building an empty IN () clause.
        if (userIds == null || userIds.isEmpty()) {
            return new ArrayList<>();
        }
        return new Select().from(User.class)
                .where("my_id = ?", myId)
                .where(String.format(Locale.US, "user_id IN (%s)", SqlPlaceholders.joinValues(userIds)))
                .execute();
    }

    public static User saveUser(User user) {
        if (!user.isSelf()) {
            // remove user's email address from friend's data
            user.setEmail("");
        }
        // save() inserts or updates the row and gives the object the database id that mergeUser's
        // first branch checks.
        user.save();
        return user;
    }

    /**
     * Combines a partial User with the stored row. An object that already has a database id is
     * saved whole. Otherwise the stored row for (myId, userId) is loaded, and only the fields set
     * on the incoming object are copied onto it. For example, an incoming user with only userName
     * "Ann" and gender -1 changes just the stored name.
     */
    public static User mergeUser(User user) {
        if (user.getId() != null) {
            return saveUser(user);
        } else {
            boolean shouldSave = false;
            // Looking the row up by the key pair lets objects parsed from JSON, which have no
            // database id, update the existing row. Saving them directly would insert a second row
            // for the same pair.
            User savedUser = getUserByIds(user.myId, user.userId);
            if (savedUser != null) {
                User dirtyUser = user;
                user = savedUser;
                // Gender uses -1 as its unset marker; every other field copied below uses null.
                if (dirtyUser.gender != -1) {
                    shouldSave = true;
                    user.gender = dirtyUser.gender;
                }
                if (dirtyUser.isFriend != null) {
                    shouldSave = true;
                    user.setFriend(dirtyUser.isFriend);
                }
                if (dirtyUser.userName != null) {
                    shouldSave = true;
                    user.setUserName(dirtyUser.userName);
                }
                // A non-null email is copied here, but saveUser then clears it again for any row
                // that is not the account's own.
                if (dirtyUser.email != null) {
                    shouldSave = true;
                    user.setEmail(dirtyUser.email);
                }
                if (dirtyUser.location != null) {
                    shouldSave = true;
                    user.setLocation(dirtyUser.location);
                }
                if (dirtyUser.signature != null) {
                    shouldSave = true;
                    user.setSignature(dirtyUser.signature);
                }
                if (dirtyUser.phoneNumber != null) {
                    shouldSave = true;
                    user.setPhoneNumber(dirtyUser.phoneNumber);
                }
                if (dirtyUser.alias != null) {
                    shouldSave = true;
                    user.setAlias(dirtyUser.alias);
                }
            } else {
                // a user that is not stored yet is always saved
                shouldSave = true;
            }

            // When a stored row exists and no field was set, nothing is written and the stored row
            // is returned unchanged.
            if (shouldSave) {
                saveUser(user);
            }
            // When a stored row was found, this is that row rather than the argument, so the
            // result may be a different object from the one passed in.
            return user;
        }
    }

    public static void saveUsers(List<User> users) {
        // All merges run in one transaction. endTransaction in finally rolls everything back
        // unless the loop completed and setTransactionSuccessful was reached.
        ActiveAndroid.beginTransaction();
        try {
            for (User user : users) {
                mergeUser(user);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static ModelLoader<User> createSelfLoader(Context context, int userId) {
        return createUserLoader(context, userId, userId);
    }

    /**
     * Chained where calls are joined with AND, so this selects the same single row as
     * getUserByIds.
     */
    public static ModelLoader<User> createUserLoader(Context context, int myId, int userId) {
        return new ModelLoader<>(context, User.class,
                new Select()
                        .from(User.class)
                        .where("my_id = ?", myId)
                        .where("user_id = ?", userId),
                true);
    }

    /**
     * Selects every row owned by userId, including the account's own row.
     */
    public static ModelLoader<User> createAllUsersLoader(Context context, int userId) {
        return new ModelLoader<>(context, User.class,
                new Select()
                        .from(User.class)
                        .where("my_id = ?", userId), true);
    }

    /**
     * Create a loader to load all users other than self and flagged as friends
     */
    public static ModelLoader<User> createFriendsLoader(Context context, int userId) {
        // user_id <> userId excludes the account's own row, which is also stored under my_id =
        // userId.
        return new ModelLoader<>(context, User.class,
                new Select()
                        .from(User.class)
                        .where("my_id = ?", userId)
                        .where("user_id <> ?", userId)
                        .where("is_friend = ?", true), true);
    }

    /**
     * User related actions
     */

    public static void startUserTask(String url, String file, String uploadKey, ApiCallback apiCallback) {
        // The arguments are wrapped in VideoSaveArgs. AccountApi.checkEmailExists is then started
        // with the args' tag and a VideoSaveCallback built on them, and the next steps are decided
        // in that callback.
        VideoSaveArgs callback = new VideoSaveArgs(url, file, uploadKey, apiCallback);
        VideoSaveCallback listener = new VideoSaveCallback(callback);
        AccountApi.checkEmailExists(callback.tag, listener);
    }

    public static void fetchUser(int userId, ApiCallback<User> apiCallback) {
        // Passing -1 as myId makes fetchUserDetail leave myId out of the request.
        // UserDetailListener then stores the result under the user's own id.
        fetchUserDetail(-1, userId, apiCallback);
    }

    public static void fetchUserDetail(int myId, int userId, ApiCallback<User> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // -1 is the marker for leaving myId out of the request.
        if (myId != -1) {
            params.put("myId", myId);
        }
        params.put("id", userId);
        ApiRequest request = new ApiRequest(26, params,
                new UserDetailListener(myId, userId, apiCallback),
                new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * Shared by the four update methods. The caller must already have set the new value on user,
     * because the params are read from it. UserUpdateListener merges that whole object only after
     * the server succeeds.
     */
    private static void postUserUpdate(Map<String, Object> params, User user, ApiCallback<User> apiCallback) {
        ApiRequest request = new ApiRequest(5, params,
                new UserUpdateListener(user, apiCallback),
                new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * Sends operation 1 with the user's alias. On success, FriendAddListener merges this same
     * object, so any other fields set on it beforehand are stored too.
     */
    public static void addFriend(int myId, User user, ApiCallback<User> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        params.put("friend_id", user.userId);
        params.put("operation", 1);
        params.put("alias", user.alias);
        ApiRequest request = new ApiRequest(60, params,
                new FriendAddListener(user, apiCallback),
                new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }

    public static void updateGender(int myId, User user, ApiCallback<User> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        params.put("gender", user.gender);
        postUserUpdate(params, user, apiCallback);
    }

    public static void updateName(int myId, User user, ApiCallback<User> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        params.put("name", user.userName);
        postUserUpdate(params, user, apiCallback);
    }

    public static void updateSignature(int myId, User user, ApiCallback<User> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        params.put("sign", user.signature);
        postUserUpdate(params, user, apiCallback);
    }

    public static void updateLocation(int myId, User user, ApiCallback<User> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        params.put("location", user.location);
        postUserUpdate(params, user, apiCallback);
    }

    public static void sendFriendRequest(int myId, String phoneNumber, ApiCallback apiCallback) {
        // This runs the phone lookup with only the caller's own number and no friends list, so
        // results arrive as a user list through RecommendListListener.
        findFriendsByPhone(myId, phoneNumber, null, apiCallback);
    }

    public static void resetFriendsCount(int myId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        params.put("friends_number", 0);
        // No caller is notified of the result; FriendCountResetListener syncs the friend_list
        // array of the reply, and errors go to an ErrorCallback with a null callback.
        ApiRequest request = new ApiRequest(18, params,
                new FriendCountResetListener(myId),
                new ErrorCallback(null));
        NetworkManager.getInstance().addRequest(request);
    }

    public static void addFriendWithMessage(int myId, User friend, String message, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        params.put("friend_id", friend.userId);
        params.put("cmd", 999);
        params.put("confirm_msg", message);
        // Uses request code 4 with cmd 999 and a single friend_id; confirmFriend uses the same
        // code with cmd 998.
        ApiRequest request = new ApiRequest(4, params,
                new FriendRequestListener(apiCallback),
                new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }

    public static void inviteFriends(ApiCallback apiCallback, int myId, List<Integer> friendIds, String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        params.put("cmd", 999);
        // The id list is sent as a JSON array string; for example, ids 3 and 7 become "[3,7]".
        params.put("friend_list", new JSONArray(friendIds).toString());
        params.put("confirm_msg", message);
        ApiRequest request = new ApiRequest(66, params,
                new FriendInviteListener(apiCallback),
                new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }

    public static void deleteFriend(int myId, User friend, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        params.put("friend_id", friend.userId);
        // On success, FriendDeleteListener clears the flag and alias on this same friend object
        // and saves it.
        ApiRequest request = new ApiRequest(63, params,
                new FriendDeleteListener(friend, apiCallback),
                new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }

    public static void resetFriendship(int myId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        params.put("operation", 0);
        // Uses the same request code 60 as addFriend, but with operation 0 and no friend id. The
        // reply's list array goes to a FriendListTask with no caller callback.
        ApiRequest request = new ApiRequest(60, params,
                new FriendResetListener(myId),
                new ErrorCallback(null));
        NetworkManager.getInstance().addRequest(request);
    }

    public static void findNearbyUsers(int myId, double latitude, double longitude, ApiCallback<List<User>> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // FriendListListener parses both users and location data from the same friend_list array
        // of the reply.
        ApiRequest request = new ApiRequest(47, params,
                new FriendListListener(apiCallback, myId),
                new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }

    public static void fetchRecommendations(int myId, ApiCallback<List<User>> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        // FriendsListListener syncs the friend_list array of the reply.
        ApiRequest request = new ApiRequest(48, params,
                new FriendsListListener(apiCallback, myId),
                new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }

    public static void findFriendsByPhone(int myId, String myPhoneNumber, List<String> friendsPhone, ApiCallback<List<User>> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", myId);
        // Both phone parts are optional; a null argument leaves its key out of the request.
        if (myPhoneNumber != null) {
            params.put("my_phone_number", myPhoneNumber);
        }
        if (friendsPhone != null) {
            // Here friends_phone is put as a JSONArray object, not as a string as in
            // inviteFriends.
            params.put("friends_phone", new JSONArray(friendsPhone));
        }
        ApiRequest request = new ApiRequest(2, params,
                new RecommendListListener(apiCallback, myId),
                new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }

    public static void fetchFriendInfo(int myId, int friendId, ApiCallback<User> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("myId", myId);
        params.put("friendId", friendId);
        // The same listener instance is given to both handlers, so FriendFetchErrorListener can
        // replay an error body through it.
        Response.Listener<JSONObject> listener = new SingleFriendListener(apiCallback);
        ApiRequest request = new ApiRequest(19, params,
                listener,
                new FriendFetchErrorListener(apiCallback, listener));
        NetworkManager.getInstance().addRequest(request);
    }

    public static void searchUsersByName(int myId, String query, ApiCallback<List<User>> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("myId", myId);
        params.put("name", query);
        // Uses request code 19 like fetchFriendInfo, but with a name query.
        // FriendListErrorListener may replay error bodies through this same listener.
        Response.Listener<JSONObject> listener = new FriendListFallbackListener(apiCallback, myId);
        ApiRequest request = new ApiRequest(19, params,
                listener,
                new FriendListErrorListener(listener, apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }

    public static void confirmFriend(int myId, int friendId, ApiCallback<Event> apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", 998);
        params.put("id", myId);
        params.put("friend_id", friendId);
        params.put("result", true);
        // Sends cmd 998 with result true. On success, FriendConfirmListener flags the stored
        // friend row if one exists.
        ApiRequest request = new ApiRequest(4, params,
                new FriendConfirmListener(myId, friendId, apiCallback),
                new ErrorCallback(apiCallback));
        NetworkManager.getInstance().addRequest(request);
    }
}
