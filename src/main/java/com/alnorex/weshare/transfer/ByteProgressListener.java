/*
 * Callback that receives an upload's completed and total byte counts.
 */
package com.alnorex.weshare.transfer;

public interface ByteProgressListener {

    public void onBytesProgress(long completedBytes, long totalBytes);

}
