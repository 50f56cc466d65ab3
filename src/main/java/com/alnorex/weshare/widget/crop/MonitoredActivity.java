package com.alnorex.weshare.widget.crop;

import android.support.v7.app.ActionBarActivity;

import java.util.ArrayList;

/**
 * Tells its progress listeners when it starts (show), stops (hide) and is destroyed (finish).
 */
public class MonitoredActivity extends ActionBarActivity {
    final ArrayList<ProgressListener> listeners = new ArrayList<ProgressListener>();

    @Override
    protected void onStart() {
        super.onStart();
        for (ProgressListener listener : new ArrayList<ProgressListener>(listeners)) {
            listener.showProgress();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ProgressListener listener : new ArrayList<ProgressListener>(listeners)) {
            listener.hideProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A copy, since finishing listeners remove themselves.
        for (ProgressListener listener : new ArrayList<ProgressListener>(listeners)) {
            listener.finish();
        }
    }
}
