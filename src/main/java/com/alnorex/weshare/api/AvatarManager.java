/*
 * Static helpers for user avatars, which use two file names per user, a full image and a "_2"
 * thumbnail under the avatar path, and look both up in the network cache through links from
 * ObjectLinkCache. Uploads run as a ShareStepTask aimed at the thumbnail's link, while server
 * fetches and resets are queued as ApiRequest objects on the shared NetworkManager. updateAvatars
 * finds stale cached avatars by comparing file times with each friend's update time, and
 * refreshAvatar then drops both cached sizes and stamps a new avatarTime on the user through
 * FriendService. saveAvatarToFile copies the cached thumbnail out to the camera directory as a
 * JPEG.
 */
package com.alnorex.weshare.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.UrlPath;
import com.alnorex.weshare.net.request.ApiRequest;
import com.alnorex.weshare.net.request.ErrorCallback;
import com.alnorex.weshare.transfer.UploadTask;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.FileUtils2;
import com.alnorex.weshare.util.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvatarManager {
	public static final String TAG = AvatarManager.class.getSimpleName();
	
	public static void uploadAvatar(ApiCallback<Void> callback, int currentUserId, String photoPath, String uploadId) {
		// The upload targets the thumbnail name, not the full-size one, so the link stored in
		// remark is also the URL the task sends to.
		UploadRequest request = new UploadRequest(callback, currentUserId, photoPath, uploadId);
		final String thumbFileName = getThumbFileName(request.userId);
		request.remark = ObjectLinkCache.toObjectLink(thumbFileName);
		
		UploadTask task = new ShareStepTask(request);
		// url and filePath must be set before startUpload, since the task reads them from its own
		// fields.
		task.url = request.remark;
		task.filePath = request.path;
		task.startUpload();
	}
	
	/**
	 * Queues request 36 with only the user id; the reply goes to a ListResponseListener that keeps
	 * the same id, and failures go to a MessageErrorListener.
	 */
	public static void requestAvatar(int userId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("id", userId);
		
		ListResponseListener listener = new ListResponseListener(userId);
		MessageErrorListener errorListener = new MessageErrorListener();
		
		ApiRequest apiRequest = new ApiRequest(36,
				parameters, listener, errorListener);
		
		NetworkManager networkManager = NetworkManager.getInstance();
		networkManager.addRequest(apiRequest);
	}
	
	/**
	 * 本地方法: 更新用户列表中的头像
	 */
	public static void updateAvatars(int currentUserId, List<FriendItem> list) {
		// A friend with no cached avatar file is skipped; only avatars already in the cache can be
		// found stale.
		for(FriendItem item : list) {
			String avatarFileName = getAvatarFileName(item.id);
			String remark = ObjectLinkCache.toObjectLink(avatarFileName);
			File avatarFile = NetworkManager.getInstance().getCacheFile(remark);
			if(avatarFile != null) {
				// The cached file's last-modified value is formatted by FileUtils2 and compared
				// with the friend's updateTime; a negative result means the cache predates the
				// update, so both sizes are refreshed.
				int result = FileUtils2.formatLastModified(avatarFile).compareTo(item.updateTime);
				if(result < 0) {
					AvatarManager.refreshAvatar(currentUserId, item.id);
				}
			}
		}
	}
	
	/**
	 * 本地方法: 删除头像缓存并更新用户的头像更新时间
	 */
	public static void refreshAvatar(int currentUserId, int userId) {
		// The full image and the thumbnail are dropped one after the other, each by removing its
		// cache entry and then recording its link with ObjectLinkCache.
		String avatarFileName = getAvatarFileName(userId);
		
		//删除大头像数据
		String remark = ObjectLinkCache.toObjectLink(avatarFileName);
		NetworkManager.getInstance().removeCacheEntry(remark);
		ObjectLinkCache.recordCall(remark);
		
		//删除小头像数据
		String avatarThumbName = getThumbFileName(userId);
		remark = ObjectLinkCache.toObjectLink(avatarThumbName);
		NetworkManager.getInstance().removeCacheEntry(remark);
		ObjectLinkCache.recordCall(remark);
		
		//更新用户缓存
		User userData = FriendService.getUserByIds(currentUserId, userId);
		if(userData != null) {
			userData.avatarTime = System.currentTimeMillis();
			FriendService.mergeUser(userData);
		}
	}

	/**
	 * Same result as getAvatarFileName.
	 */
	public static String getAvatarName(int userId) {
		return getAvatarFileName(userId);
	}
	
	/**
	 * For user 42 this joins "avatar" with "42.jpg"; getThumbFileName gives "42_2.jpg" under the
	 * same directory.
	 */
	public static String getAvatarFileName(int userId) {
		return UrlPath.joinPath("avatar", userId + ".jpg");
	}
	
	public static String getThumbFileName(int userId) {
		return UrlPath.joinPath("avatar", userId + "_2.jpg");
	}
	
	/**
	 * Works only from the cached thumbnail bytes: with no cache entry or bytes that BitmapFactory
	 * cannot decode, nothing is written and null is returned.
	 */
	public static String saveAvatarToFile(int userId) {
		String thumbFileName = getThumbFileName(userId);
		String remark = ObjectLinkCache.toObjectLink(thumbFileName);
		byte[] data = NetworkManager.getInstance().getCacheBytes(remark);
		Bitmap bitmap = (data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length));
		String savedFilePath = null;
		if(bitmap != null) {
			String photoFileDir = FileUtils.getCameraDir();
			String sourceFileName = FileUtils.generateTimestampName();
			// The name is "WeShare", then the timestamp from FileUtils, then ".jpg", saved at JPEG
			// quality 100 in the camera directory.
			String photoFileName = "WeShare" + sourceFileName + ".jpg";
			savedFilePath = FileUtils.joinPath(photoFileDir, photoFileName);
			ImageUtils.saveJpeg(bitmap, savedFilePath, 100);
		}
		return savedFilePath;
	}
	
	/**
	 * Drops the user's avatar on the server (request 24, operation 0), then from the local caches.
	 */
	public static void resetAvatar(ApiCallback<Void> callback, int userId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("id", userId);
		parameters.put("operation", 0);
		// The success listener gets both the callback and the user id, so it can tie the server's
		// reply to this user's local data.
		ApiRequest apiRequest = new ApiRequest(24, parameters,
				new AvatarResetListener(callback, userId), new ErrorCallback(callback));
		NetworkManager.getInstance().addRequest(apiRequest);
	}

	/**
	 * The StringFetchTask runs with the user id, and the path it finds reaches the caller through
	 * the String callback.
	 */
	public static void fetchAvatarPath(ApiCallback<String> callback, int userId) {
		new StringFetchTask(userId, callback).execute();
	}

}
