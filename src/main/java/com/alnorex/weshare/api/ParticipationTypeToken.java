/*
 * Gson TypeToken that captures List<Integer>, used by ParticipationSyncListener to parse the
 * sequence array of event ids.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ParticipationTypeToken extends TypeToken<List<Integer>> {
    final ParticipationSyncListener owner;

    ParticipationTypeToken(ParticipationSyncListener owner) {
        this.owner = owner;
    }
}
