/*
 * Gson TypeToken subclass that keeps the generic type List<LocationDto> available at runtime for
 * parsing.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class FriendListTypeToken extends TypeToken<List<LocationDto>> {
}
