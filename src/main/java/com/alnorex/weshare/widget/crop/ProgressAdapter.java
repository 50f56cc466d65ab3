/*
 * Implements ProgressListener with empty bodies, so subclasses override only the callbacks they
 * need.
 */
package com.alnorex.weshare.widget.crop;

public class ProgressAdapter implements ProgressListener {
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void finish() {
    }
}
