/*
 * Gson TypeToken that captures List<Integer>, used by SequenceListener to parse the sequence array
 * into typed integers.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SequenceTypeToken extends TypeToken<List<Integer>> {
    final SequenceListener owner;

    SequenceTypeToken(SequenceListener owner) {
        this.owner = owner;
    }
}
