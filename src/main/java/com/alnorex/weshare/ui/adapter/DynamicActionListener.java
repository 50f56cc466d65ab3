package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.AppDynamic;

/**
 * 动态界面用户行为监听器
 *
 */
public interface DynamicActionListener {

	/**
	 * 点击用户头像
	 * @param position 用户id
	 */
	void onPositionClicked(int position);

	/**
	 * 单击动态
	 * @param dynamic 动态实例
	 */
	void onDynamicClick(AppDynamic dynamic);

	/**
	 * 长按动态
	 * @param dynamic 动态实例
	 */
	void onDynamicLongClick(AppDynamic dynamic);

	/**
	 * 选择模式下单击动态
	 * @param dynamic 动态实例
	 */
	void onDynamicCommentClick(AppDynamic dynamic);

}
