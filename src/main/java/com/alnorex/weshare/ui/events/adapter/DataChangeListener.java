/*
 * Single callback that BaseListAdapter invokes each time its notifyDataSetChanged runs.
 */
package com.alnorex.weshare.ui.events.adapter;

public interface DataChangeListener {
    void onDataChanged();
}
