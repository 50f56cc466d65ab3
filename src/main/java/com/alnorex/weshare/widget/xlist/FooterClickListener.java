/*
 * Click listener that asks the list to start loading more. startLoadMore ignores the click unless
 * pull loading is enabled and no load is running.
 */
package com.alnorex.weshare.widget.xlist;

import android.view.View;

final class FooterClickListener implements  View.OnClickListener {

    final XListView list;

    FooterClickListener(XListView list) {
        this.list = list;
    }

    /**
     * 实现Footer点击事件，即点击加载更多。
     */
    @Override
    public void onClick(View v) {
        list.startLoadMore();
    }
}
