/*
 * Caches the content text and three icon views of a text-only dynamic row. DynamicsAdapter shows
 * firstIcon, secondIcon and thirdIcon for flags 2, 4 and 1, and fills contentText with the
 * coloured subject.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;

/**
 * 仅显示文字的Holder
 *
 */
final class TextDynamicHolder extends DynamicHolder {

	// header
	public final TextView contentText;
	public final ImageView firstIcon;
	public final ImageView secondIcon;
	public final ImageView thirdIcon;


	public TextDynamicHolder(DynamicsAdapter adapter, View root) {
		super(adapter, root);

		contentText = (TextView) root.findViewById(R.id.dynamic_text_content);
		firstIcon = (ImageView) root.findViewById(R.id.dynamic_text_first);
		secondIcon = (ImageView) root.findViewById(R.id.dynamic_text_second);
		thirdIcon = (ImageView) root.findViewById(R.id.dynamic_text_third);
	}

}
