/*
 * Turns a running byte count into whole-percent progress and reports it to one listener. The
 * caller sets totalBytes first, then passes the cumulative byte count to updateProgress after each
 * chunk. Each constructor sets only one listener, so the other stays null and notifyListeners
 * skips it.
 */
package com.alnorex.weshare.transfer;

public final class ProgressTracker {

    long totalBytes = 0L;
    private long transferredBytes = 0L;

    private int percent = 0;

    private PercentListener percentListener;
    private ByteProgressListener byteListener;

    public ProgressTracker(final PercentListener listener) {

        percentListener = listener;
    }

    public ProgressTracker(final ByteProgressListener listener) {

        byteListener = listener;
    }

    public final void reset() {

        percent = 0;

        notifyListeners();
    }

    public final boolean updateProgress(final long transferredBytes) {

        // Notifies listeners only when the whole percentage changes
        if (totalBytes != 0L) {

            // Integer division truncates, so 1234 of 2000 bytes gives 123400 / 2000 = 61, and 100
            // appears only once every byte is counted.
            int percent = (int) (100 * transferredBytes / totalBytes);

            if (this.percent != percent) {

                this.transferredBytes = transferredBytes;
                this.percent = percent;

                notifyListeners();

                // True is returned only on the call that first reaches 100.
                if (percent == 100)
                    return true;
            }
        }

        return false;
    }

    private void notifyListeners() {

        // Updates percent listener if not null
        if (percentListener != null)
            percentListener.onPercentChanged(percent);

        // Updates bytes progress listener if not null
        if (byteListener != null)
            byteListener.onBytesProgress(transferredBytes, totalBytes);
    }
}
