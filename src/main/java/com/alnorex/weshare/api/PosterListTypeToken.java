package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;
import com.alnorex.weshare.model.Poster;

import java.util.List;

final class PosterListTypeToken extends TypeToken<List<Poster>> {

    final PosterListResponse response;

    PosterListTypeToken(PosterListResponse response) {
        this.response = response;
    }
}
