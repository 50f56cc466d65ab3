/*
 * Captures the generic type List<Photo> as a Gson TypeToken so GoodPhotosResponse can parse a JSON
 * array.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;
import com.alnorex.weshare.model.Photo;

import java.util.List;

final class GoodPhotosTypeToken extends TypeToken<List<Photo>> {
    final GoodPhotosResponse response;
    GoodPhotosTypeToken(GoodPhotosResponse response) {
        this.response = response;
    }
}
