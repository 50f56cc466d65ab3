/*
 * Shared single instance whose cancel interrupts and forgets each thread a CropMonitor holds;
 * calls to cancel on it run one at a time.
 */
package com.alnorex.weshare.widget.crop;

public final class CropRegistry {
    private static final CropRegistry instance = new CropRegistry();

    public static CropRegistry getInstance() {
        return instance;
    }

    /**
     * Interrupts every thread still working for the monitor.
     */
    public synchronized void cancel(CropMonitor monitor) {
        for (Thread thread : monitor.threads) {
            thread.interrupt();
        }
        monitor.threads.clear();
    }
}
