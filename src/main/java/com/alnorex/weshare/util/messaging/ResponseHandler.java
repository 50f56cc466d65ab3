/*
 * Dispatches server replies to message sync requests. Only messages with what 61 whose JSON has
 * cmd 100 are used. The operation field decides whether a message list is processed, the ack is
 * recorded, or a reported range is fetched.
 */
package com.alnorex.weshare.util.messaging;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ResponseHandler extends Handler {
    final MessageSyncManager sync;

    ResponseHandler(MessageSyncManager sync) {
        this.sync = sync;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 61:
                try {
                    String json = msg.obj.toString();
                    // A reply equal to DEFAULT is ignored without parsing.
                    if (!json.equals("DEFAULT")) {
                        JSONObject jO = new JSONObject(json);
                        if (jO.optInt("cmd", -1) == 100) {
                            switch (jO.optInt("operation")) {
                                case 1:
                                case 3:
                                    JSONArray list = jO.optJSONArray("list");
                                    // The list is processed on a new thread, so parsing and
                                    // notifications do not hold this handler's thread.
                                    new Thread(new MessageProcessor(this.sync, list)).start();
                                    return;
                                case 0:
                                    // The ack is confirmed, so everything seen so far counts as
                                    // acknowledged. latestSeq is read now, not when the ack was
                                    // sent.
                                    this.sync.ackSeq = this.sync.latestSeq;
                                    return;
                                case 2:
                                    int min_seq = jO.optInt("min_seq");
                                    int max_seq = jO.optInt("max_seq");
                                    int id = jO.optInt("id");
                                    // Both positions start at min_seq before fetching.
                                    // requestMessages resets them to -1 if id differs from the
                                    // current user, and fetches nothing when min_seq is 0.
                                    if (min_seq <= max_seq) {
                                        this.sync.latestSeq = min_seq;
                                        this.sync.ackSeq = min_seq;
                                        this.sync.requestMessages(id, min_seq, max_seq);
                                        return;
                                    }
                                    return;
                                default:
                                    return;
                            }
                        }
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
};
