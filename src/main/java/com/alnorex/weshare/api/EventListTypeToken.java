/*
 * Gson type token for List<Event>, used to parse an event_list array.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class EventListTypeToken extends TypeToken<List<Event>> {
}
