package com.alnorex.weshare.ui.adapter;

import android.view.View;

/**
 * 负责显示列表中的动态元素
 *
 */
abstract class DynamicHolder {

	final DynamicsAdapter adapter;
	/**
	 * Root view of the row. DynamicsAdapter stores the holder as this view's tag.
	 */
	View itemView;

	/**
	 * @param root Root view for the various layouts.
	 */
	public DynamicHolder(DynamicsAdapter adapter, View root) {
		this.adapter = adapter;
		itemView = root;
	}

}
