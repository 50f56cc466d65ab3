/*
 * Supplies one grid cell per emoticon code plus a trailing cell that shows a keyboard icon.
 * isEmojiPosition tells the two kinds apart, and for emoticon cells the item id is the drawable
 * resource looked up for the code.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.EmoticonHelper;

/**
 * 负责显示表情Grid的Adapter
 *
 */
public final class EmojiGridAdapter extends BaseAdapter {

	private EmoticonHelper emojiResources;
	private Context context;
	/**
	 * Width and height of each cell. It is applied only when a cell is first created, so it must
	 * be set before the grid builds its cells.
	 */
	public int itemSize;


	public EmojiGridAdapter(Context context) {
		this.context = context;
		emojiResources = EmoticonHelper.getInstance(context);
	}

	@Override
	public final int getCount() {
		// The extra slot is the keyboard cell; with 20 codes there are 21 cells, and position 20
		// is not an emoticon.
		return emojiResources.emoticonCodes.length + 1;
	}

	@Override
	public final Object getItem(int position) {
		return isEmojiPosition(position) ? emojiResources.emoticonCodes[position] : null;
	}

	@Override
	public final long getItemId(int position) {
		// The keyboard cell returns 0 here and null from getItem.
		return isEmojiPosition(position) ? emojiResources.resourceIds.get(emojiResources.emoticonCodes[position]) : 0;
	}

	public final boolean isEmojiPosition(int position) {
		return position < emojiResources.emoticonCodes.length;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageButton emojiButton;
		if (convertView == null) {
			emojiButton = new ImageButton(context);
			emojiButton.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
			emojiButton.setBackgroundResource(R.drawable.round_rect_dark_background);
			emojiButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Not clickable or focusable, so touches reach the grid's own item click handling
			// instead of the button.
			emojiButton.setClickable(false);
			emojiButton.setFocusable(false);
		} else {
			emojiButton = (ImageButton) convertView;
		}
		if (isEmojiPosition(position)) {
			emojiButton.setImageResource((int) getItemId(position));
		} else {
			emojiButton.setImageResource(R.drawable.ic_emi_keyboard);
		}
		return emojiButton;
	}

}
