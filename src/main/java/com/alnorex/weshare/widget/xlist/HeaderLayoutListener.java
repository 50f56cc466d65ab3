/*
 * On the first global layout, records the header content's laid-out height as the list's refresh
 * threshold. It then unregisters itself so that later layouts leave the threshold unchanged.
 */
package com.alnorex.weshare.widget.xlist;

import android.view.ViewTreeObserver;

final class HeaderLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    final XListView list;

    HeaderLayoutListener(XListView list) {
        this.list = list;
    }

    /**
    * 处理Header高度。
    */
    @Override
    public void onGlobalLayout() {
        list.refreshHeight =  list.headerContent.getHeight();
        //移除全局监听事件。
        list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
