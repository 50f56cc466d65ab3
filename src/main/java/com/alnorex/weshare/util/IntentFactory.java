/*
 * Builds intents for the pages showing a user, event, photo, video or web page, each carrying the
 * signed-in user's id and the item ids under ExtraKeys. The ForUser and ForEvent variants take the
 * id from the model object. buildBrowserIntent also reads title and method from an optional JSON
 * string, falling back to an empty title and GET.
 */
package com.alnorex.weshare.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.common.BrowserPage;
import com.alnorex.weshare.ui.event.EventMainPage;
import com.alnorex.weshare.ui.photo.PhotoGallery;
import com.alnorex.weshare.ui.user.UserMainPage;
import com.alnorex.weshare.ui.video.VideoMainPage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Intents for the pages that show one user, event, photo or video. userId is always the signed-in
 * user.
 */
public final class IntentFactory {

  public static Intent buildUserIntent(Context context, int userId, int friendId) {
    return new Intent(context, UserMainPage.class).putExtra(ExtraKeys.userId, userId)
        .putExtra(ExtraKeys.friendId, friendId);
  }

  public static Intent buildUserIntentForUser(Context context, int userId, User user) {
    // user must not be null; only its userId is used.
    return buildUserIntent(context, userId, user.userId);
  }

  public static Intent buildEventIntent(Context context, int userId, int eventId) {
    return new Intent(context, EventMainPage.class).putExtra(ExtraKeys.userId, userId)
        .putExtra(ExtraKeys.eventId, eventId);
  }

  public static Intent buildEventIntentForEvent(Context context, int userId, Event event) {
    return buildEventIntent(context, userId, event.eventId);
  }

  public static Intent buildPhotoGalleryIntent(Context context, int userId, int eventId, int photoId) {
    // Besides its id, the gallery receives a list holding only this photo.
    ArrayList<Integer> photos = new ArrayList<Integer>();
    photos.add(photoId);
    return new Intent(context, PhotoGallery.class).putExtra(ExtraKeys.userId, userId)
        .putExtra(ExtraKeys.eventId, eventId).putExtra(ExtraKeys.photoId, photoId)
        .putIntegerArrayListExtra(ExtraKeys.photoList, photos);
  }

  public static Intent buildVideoIntent(Context context, int userId, int eventId, int videoId) {
    return new Intent(context, VideoMainPage.class).putExtra(ExtraKeys.userId, userId)
        .putExtra(ExtraKeys.eventId, eventId).putExtra(ExtraKeys.videoId, videoId);
  }

  /**
   * Opens url in BrowserPage. extra is the system message's JSON: its "title" names the page and
   * its "method" is how the page is loaded. The user's email goes along as the one argument.
   */
  public static Intent buildBrowserIntent(Context context, String email, String url, String extra) {
    // Starts empty so that a missing or malformed extra still gives defaults.
    JSONObject json = new JSONObject();
    try {
      // A null or empty extra skips parsing.
      if (!TextUtils.isEmpty(extra)) {
        json = new JSONObject(extra);
      }
    } catch (JSONException e) {
      // On bad JSON the empty object stays, so the page gets an empty title and GET.
      e.printStackTrace();
    }
    // A null email is put into the map as null.
    HashMap<String, String> args = new HashMap<String, String>();
    args.put("email", email);
    // optString gives an empty title when the key is absent.
    return new Intent(context, BrowserPage.class).putExtra(ExtraKeys.url, url)
        .putExtra(ExtraKeys.title, json.optString("title")).putExtra(ExtraKeys.method, json.optString("method", "GET"))
        .putExtra(ExtraKeys.args, args);
  }
}
