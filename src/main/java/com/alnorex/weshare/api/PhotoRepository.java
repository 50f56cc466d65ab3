/*
 * Local store and network gateway for event photos. Rows are written with ActiveAndroid, each
 * photo's author merged through FriendService, and deletes are soft through is_deleted, which both
 * loaders filter on. Remote calls build a parameter map and queue an ApiRequest with
 * NetworkManager. Listener classes then store results and notify the ApiCallback, except
 * uploadPhoto, which blocks on a future. Image files come only from the Volley cache, keyed by the
 * "images" path passed through ObjectLinkCache, and deletePhoto evicts under that same key.
 */
package com.alnorex.weshare.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.loaders.ModelLoader;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;
import com.alnorex.weshare.api.result.EventResult;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.UrlPath;
import com.alnorex.weshare.net.request.ApiError;
import com.alnorex.weshare.net.request.ApiRequest;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.FileUtils2;
import com.alnorex.weshare.util.ImageUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class PhotoRepository {
    public static final String TAG
            = PhotoRepository.class.getSimpleName();

    /**
     * The file is named after the hash of the photo id, e.g. photoId 42 gives "42".hashCode() =
     * 52*31+50 = 1662, so dir/1662.jpg. The extension is .gif only when the source path ends in
     * .gif.
     */
    static String saveToDirectory(Photo photo, String directory) {
        String fileExtension = photo.path.endsWith(".gif") ? ".gif" : ".jpg";

        String path = FileUtils.sanitizeFileName(directory) + "/"
                + String.valueOf(String.valueOf(photo.photoId).hashCode()) + fileExtension;

        return !saveImageTo(photo.path, path) ? null : path;
    }

    /**
     * Request type 33 for one page; PhotoListResponse keeps the sequence, user and event to handle
     * the reply.
     */
    static void requestPhotoPage(ApiCallback callback, int userId, int eventId, int sequence) {
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("id", userId);
        params.put("event_id", eventId);
        params.put("sequence", sequence);

        ApiRequest apiRequest = new ApiRequest(33, params,
                new PhotoListResponse(sequence, userId, eventId, callback),
                new PhotoListErrorListener(callback));

        NetworkManager.getInstance().addRequest(apiRequest);
    }

    /**
     * The author is merged first and the stored instance that mergeUser returns is linked, so the
     * photo row points at the stored user.
     */
    public static void save(Photo photo) {
        User author = photo.getAuthor();

        User author2 = FriendService.mergeUser(author);

        photo._author = author2;

        photo.save();
    }

    /**
     * One transaction for the batch; if any save throws, endTransaction runs without success and
     * the batch is rolled back.
     */
    public static void saveAll(List<Photo> photos) {
        ActiveAndroid.beginTransaction();

        try {
            for (Photo photo : photos) {
                save(photo);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Removes rows outright, unlike deletePhoto, which only flags them.
     */
    public static void deleteByUserAndEvent(int userId,
                                     int eventId) {
        new Delete().from(Photo.class)
                .where("user_id = " + userId + " AND event_id = " + eventId)
                .execute();
    }

    /**
     * Evicts the cached image so saveImageTo can no longer copy it. The row is kept with
     * is_deleted set, which hides it from both loaders. A null photo is ignored.
     */
    public static void deletePhoto(Photo photo) {
        if (photo != null) {
            String urlPath = UrlPath.joinPath("images", photo.path);
            String cacheKey = ObjectLinkCache.toObjectLink(urlPath);

            NetworkManager.getInstance().removeCacheEntry(cacheKey);
            photo.isDeleted = true;
            save(photo);
        }

    }

    /**
     * Visible photos of one event for the owner, highest photo_id first.
     */
    public static ModelLoader<Photo> createEventLoader(Context context,
                                                       int userId,
                                                       int eventId) {
        return new ModelLoader<Photo>(context, Photo.class,
                new Select()
                        .from(Photo.class)
                        .where("user_id = ?", userId)
                        .where("event_id = ?", eventId)
                        .where("is_deleted = ?", false)
                        .orderBy("photo_id DESC"), true);
    }

    public static ModelLoader<Photo> createPhotoLoader(Context context,
                                                       int userId,
                                                       int photoId) {
        return new ModelLoader<Photo>(context, Photo.class,
                new Select()
                        .from(Photo.class)
                        .where("user_id = ?", userId)
                        .where("photo_id = ?", photoId)
                        .where("is_deleted = ?", false)
                , true);
    }

    /**
     * Request type 50. PhotoResponseListener stores the returned photo under this user and event
     * before notifying the handler.
     */
    public static void fetchPhoto(ResponseListener<Photo> handler,int userId,int eventId,int photoId) {
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("id", userId);
        params.put("event_id", eventId);
        params.put("photo_id", photoId);

        ApiRequest request = new ApiRequest(50, params,
                new PhotoResponseListener(userId, eventId, handler),
                new PhotoUrlErrorListener(handler));

        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * Request type 55, asking for up to 50 photos.
     */
    public static void fetchPhotoList(ApiCallback<List<Photo>> callback, int id, int eventId) {
        Map<String,Object> params = new HashMap<String, Object>();

        params.put("id", id);
        params.put("event_id", eventId);
        params.put("number", 50);

        ApiRequest apiRequest = new ApiRequest(55,
                params,
                new GoodPhotosResponse(id, eventId, callback),
                new GoodPhotosErrorListener(callback));

        NetworkManager.getInstance().addRequest(apiRequest);
    }

    /**
     * Starts paging with the first page request; PhotoPager's nextPageCallback handles each reply.
     */
    public static void fetchPhotoAt(ApiCallback<List<Photo>> callback, int id, int eventId, int page) {
        PhotoPager pager = new PhotoPager(callback, id, eventId, page);

        requestPhotoPage(pager.nextPageCallback, pager.userId, pager.eventId, pager.sequence);
    }

    /**
     * Only changes the object in memory, e.g. isLike false with 5 likes becomes true with 6.
     * setLike reads isLike, so toggle before sending.
     */
    public static void toggleLike(Photo photo) {
        boolean like = !photo.isLike;
        photo.isLike = like;
        photo.likeCount = like ? photo.likeCount + 1 :photo.likeCount - 1;
    }

    public static void setLike(ApiCallback<Void> callback, int myId, Photo photo) {
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("id", myId);
        params.put("photo_id", photo.photoId);
        params.put("event_id", photo.eventId);
        // Operation 3 is sent when the photo is now liked and 2 when it is not.
        params.put( "operation", photo.isLike ? 3 : 2);

        ApiRequest request = new ApiRequest(12, params,
                new PhotoUpdateResponse(photo, callback),
                new PhotoUploadErrorListener(callback, myId, photo));

        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * result receives width then height. A GIF under 512000 bytes with both sides below 1280
     * returns false with nothing written, so the original is used. Any other image is scaled to
     * fit 1280x1280, saved as JPEG to outputPath, and true is returned. If decoding fails, false
     * is returned.
     */
    public static boolean compressImage(String path,String outputPath,int[] result) {
        boolean ret = false;

        if (path.endsWith(".gif") && FileUtils2.getFileSizeByPath(path) < 512000L) {
            ImageUtils.readImageSize(path, result);
            float w;
            float h;
            // w becomes the longer side and h the shorter; e.g. a 300 KB 2000x600 GIF fails the
            // test below and is recompressed.
            if (result[0] > result[1]) {
                w = result[0];
                h= result[1];
            } else {
                h = result[0];
                w = result[1];
            }
            if ((w < 1280.0F) && (h < 1280.0F)) {
                return ret;
            }
        }

        ImageUtils.prepareDecoding();
        Bitmap bitmap = ImageUtils.loadScaledBitmap(path, 1280.0F, 1280.0F);
        if (bitmap != null) {
            result[0] = bitmap.getWidth();
            result[1] = bitmap.getHeight();

            ImageUtils.saveJpegDefault(bitmap, outputPath);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            ret = true;
        }
        return ret;

    }

    /**
     * Reads only the bounds: 0 for ordinary shapes; 1 (landscape) or 2 (portrait) when the long
     * side is more than three times the short side. For example, 4000x1000 gives 1, 3000x1000
     * gives 0 and 0x0 gives 2.
     */
    public static int getAspectType(String photoPath) {
        int ret;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);

        int width = options.outWidth;
        int height = options.outHeight;

        boolean isLandscape = width > height;
        int shortSide;
        int longSide;
        if (isLandscape) {
            longSide = width;
            shortSide = height;
        } else {
            shortSide = width;
            longSide = height;
        }
        if (shortSide == 0 || longSide * 1.0F / shortSide > 3.0F) {
            ret = isLandscape ? 1 : 2;
        } else {
            ret = 0;
        }
        return ret;
    }

    /**
     * Blocks the calling thread for up to 24 s while waiting for the type 2001 upload. On success
     * value holds the photo stamped with user and event. On failure error holds the cause, the
     * interrupt or the timeout. A null reply leaves both unset.
     */
    public static EventResult<Photo> uploadPhoto(int userId,
                                                 int eventId,
                                                 String type,
                                                 String content,
                                                 int width,
                                                 int height) {
        EventResult<Photo> result = new EventResult<Photo>();
        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        Map<String,String> params = new HashMap<String, String>();
        params.put("cmd", "upload");
        params.put("id", String.valueOf(userId));
        params.put("event_id", String.valueOf(eventId));
        params.put("specification", type);
        params.put("photos", content);
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));

        ApiRequest request = new ApiRequest(2001, params,
                future, future, (byte) 0);
        NetworkManager.getInstance().addRequest(request);

        try {
            JSONObject json = future.get(24000L, TimeUnit.MILLISECONDS);

            if (json != null) {
                Photo photo = new Gson().fromJson(json.toString(), Photo.class);
                photo.userId = userId;
                photo.eventId = eventId;

                result.value = photo;
            }

        } catch (ExecutionException e) {
            // Unwraps the future's wrapper so that error is the Volley error itself.
            result.error = e.getCause();
        } catch (InterruptedException e) {
            result.error = e;
        } catch (TimeoutException e) {
            result.error = e;
        }

        return result;
    }

    /**
     * Request type 2003. Success goes to PhotoSaveResponse; failure goes to PhotoErrorListener,
     * which may flag the local row deleted.
     */
    public static void deleteRemote(ApiCallback<Void> callback, Photo photo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "delete");
        params.put("id", String.valueOf(photo.userId));
        params.put("photo_id", String.valueOf(photo.photoId));
        params.put("event_id", String.valueOf(photo.eventId));

        ApiRequest request = new ApiRequest(2003, params,
                new PhotoSaveResponse(photo, callback),
                new PhotoErrorListener(callback, photo), (byte) 0);

        NetworkManager.getInstance().addRequest(request);//把当前要要的请求加入到请求队列里
    }

    public static void loadPhotoFile(
            ApiCallback<String> callback,
            Photo photo, String filePath) {
        new PhotoFileTask(photo, filePath, callback).execute();
    }

    public static void loadPhotoFiles(
            ApiCallback<List<String>> callback,
            List<Photo> photos,
            String filePath) {
        new SavePhotosTask(photos, filePath, callback).execute();
    }

    /**
     * The local row may be missing; handlePhotoError still notifies with a null photo.
     */
    public static void handleError(ApiCallback callback,
                                   VolleyError e,
                                   int userId,
                                   int photoId) {
        Photo photo = new Select().from(Photo.class)
                .where("user_id = " + userId + " AND photo_id = " + photoId)
                .executeSingle();

        handlePhotoError(callback, e, photo);
    }

    /**
     * Error code 114 marks the stored photo deleted. The callback's state is set to the code
     * before the failure message is delivered.
     */
    public static void handlePhotoError(ApiCallback callback, VolleyError error, Photo photo) {
        int code = ApiError.codeOf(error);
        if (photo != null) {
            switch (code) {
                case 114: {
                    photo.isDeleted = true;
                    save(photo);
                    break;
                }
                default:
                    break;
            }
        }

        ApiCallback.setState(callback, code);
        ApiCallback.notifyFailure(callback, error.getMessage());
    }

    /**
     * Copies bytes already in the Volley cache and never fetches. It returns false on a cache miss
     * or any file error, and true only after the write and close.
     */
    public static boolean saveImageTo(String path, String outputPath) {
        try {
            String key = UrlPath.joinPath("images", path);
            key = ObjectLinkCache.toObjectLink(key);


            NetworkManager networkManager = NetworkManager.getInstance();
            byte[] bytes = networkManager.getCacheBytes(key);
            if (bytes != null) {
                FileOutputStream stream = new FileOutputStream(outputPath);
                try {
                    stream.write(bytes);
                    stream.flush();
                } finally {
                    stream.close();
                }

                return true;
            }
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        }
        return false;
    }

    /**
     * Same relative form that the cache keys in deletePhoto and saveImageTo are built from.
     */
    public static String getImagePath(String path) {
        return UrlPath.joinPath("images", path);
    }

}
