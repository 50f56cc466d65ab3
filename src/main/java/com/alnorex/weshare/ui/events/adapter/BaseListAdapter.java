/*
 * A BaseAdapter that, after the usual observer notification, also calls one optional
 * DataChangeListener so the owning screen can react to list changes.
 */
package com.alnorex.weshare.ui.events.adapter;

import android.widget.BaseAdapter;

public abstract class BaseListAdapter extends BaseAdapter {

    public DataChangeListener dataChangeListener;

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The listener runs only after the base observers have been told, and a null listener is
        // skipped.
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged();
        }
    }
}
