/*
 * Captures List<Photo> as a Gson TypeToken so PhotoListResponse can parse the photo_list array
 * into photos.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;
import com.alnorex.weshare.model.Photo;

import java.util.List;

final class PhotoListTypeToken extends TypeToken<List<Photo>> {
    final PhotoListResponse response;
    PhotoListTypeToken(PhotoListResponse response) {
        this.response = response;
    }
}
