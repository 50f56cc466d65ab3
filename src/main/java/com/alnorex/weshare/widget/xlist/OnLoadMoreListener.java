/*
 * Declares no methods; XListView stores it from setPullLoadEnable and null-checks it.
 */
package com.alnorex.weshare.widget.xlist;

public interface OnLoadMoreListener {
}
