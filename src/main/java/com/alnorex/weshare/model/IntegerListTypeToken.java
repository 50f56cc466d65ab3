/*
 * Gson type token for List<Integer> that also holds a reference to an Event.
 */
package com.alnorex.weshare.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class IntegerListTypeToken extends TypeToken<List<Integer>> {

    IntegerListTypeToken(Event parent) {
        this.event = parent;
    }

    final Event event;

}
