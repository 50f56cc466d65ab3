/*
 * Gson type token for List<Event>, used by EventLoadTask to read a JSON array; it only holds the
 * task.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class EventListTypeToken2
        extends TypeToken<List<Event>> {
    final EventLoadTask task;

    EventListTypeToken2(EventLoadTask task) {
        this.task = task;
    }
}
