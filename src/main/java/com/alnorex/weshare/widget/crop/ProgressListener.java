/*
 * Declares the three callbacks a progress indicator answers: show, hide and finish.
 */
package com.alnorex.weshare.widget.crop;

public interface ProgressListener {
    public void showProgress();
    public void hideProgress();
    public void finish();
}
