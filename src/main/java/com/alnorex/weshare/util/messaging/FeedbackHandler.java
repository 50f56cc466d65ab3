/*
 * Acknowledges processed messages. It receives the user id that MessageProcessor posts after a
 * batch and asks MessageSyncManager to send operation 0 over the range from ackSeq to latestSeq.
 */
package com.alnorex.weshare.util.messaging;

import android.os.Handler;
import android.os.Message;

final class FeedbackHandler extends Handler {
    final MessageSyncManager sync;

    FeedbackHandler(MessageSyncManager sync) {
        this.sync = sync;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                int min;
                String uid = message.obj.toString().trim();
                if (uid.equals("") || "-1".equals(uid)) {
                    return;
                }
                int id = Integer.parseInt(uid);
                min = this.sync.ackSeq;
                int max = this.sync.latestSeq;
                // If no seq has been seen there is nothing to acknowledge. If there was no earlier
                // ack, only latestSeq is sent, so -1 and 40 become 40 to 40.
                if (min == -1 && max == -1) {
                    return;
                } else if (min == -1) {
                    min = max;
                }
                this.sync.sendOperation(id, 0, min, max);
                return;
            default:
                return;
        }
    }
};
