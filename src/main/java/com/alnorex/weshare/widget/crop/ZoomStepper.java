/*
 * Animates a zoom over 300 ms by reposting itself to the view's handler, moving the scale linearly
 * around a fixed center.
 */
package com.alnorex.weshare.widget.crop;

final class ZoomStepper implements Runnable {
    final CropImageView owner;
    final float duration;
    final long startTime;
    final float startScale;
    final float scalePerMs;
    final float centerX;
    final float centerY;

    ZoomStepper(CropImageView owner, long startTime, float startScale, float scalePerMs,
                float centerX, float centerY) {
        this.owner = owner;
        this.duration = 300.0F;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scalePerMs = scalePerMs;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        // Clamping elapsed time to 300 makes the last step land exactly at startScale + scalePerMs
        // * 300; e.g. 1 + 0.002 * 300 = 1.6.
        float currentMs = Math.min(duration, now - startTime);
        float newScale = startScale + scalePerMs * currentMs;
        owner.zoomTo(newScale, centerX, centerY);

        if (currentMs < duration) {
            owner.handler.post(this); // post itself to keep zooming
        }
    }
}
