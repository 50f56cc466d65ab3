/*
 * Stands for GridAdapter of an unserved fork of the AOSP StaggeredGridView: the adapter type the
 * grid's users extend, a plain BaseAdapter.
 */
package android.support.v4.widget;

import android.widget.BaseAdapter;

public abstract class GridAdapter extends BaseAdapter {
}
