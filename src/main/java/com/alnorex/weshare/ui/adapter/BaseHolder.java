package com.alnorex.weshare.ui.adapter;

import android.view.View;

/**
 * 负责显示列表中的元素
 *
 */
public abstract class BaseHolder {

	/**
	 * The adapter that owns this holder. Subclasses take shared resources such as defaultBanner
	 * from it.
	 */
	final EventAdapter2 host;
	public View itemView;

	/**
	 * @param root Root view for the various layouts.
	 */
	public BaseHolder(EventAdapter2 host, View root) {
		this.host = host;
		itemView = root;
	}

}
