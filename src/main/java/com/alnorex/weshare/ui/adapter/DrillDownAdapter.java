/*
 * Drives a single-choice list that drills down from categories to their sections to the sections'
 * items, showing one level at a time. level chooses which list getCount and getView read.
 * categoryIndex and subcategoryIndex choose the parent category and section for levels 2 and 3, so
 * a caller sets these public fields and then refreshes the list. needsLabel marks rows whose
 * children are worth opening, and getSelectedPath builds a space-joined label of the choices made
 * so far.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.model.Category;
import com.alnorex.weshare.model.Item;
import com.alnorex.weshare.model.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于钻取图层的Adapter
 * 分类->子分类->项目
 *
 */
public final class DrillDownAdapter extends BaseAdapter {

	public List<Category> categories;
	/**
	 * None of the index fields is bounds-checked, so each must be valid for the current categories
	 * before getCount, getView or getSelectedPath runs.
	 */
	public int categoryIndex;
	public int subcategoryIndex;
	/**
	 * Position of the chosen item inside the chosen section. It is read only by getSelectedPath,
	 * when level is 3 with a selection or when level is above 3.
	 */
	public int entryIndex;
	/** 1分类  2子分类  3项目*/
	public int level;
	/** 当前级别的层有选择 */
	public boolean hasSelection;

	private Context context;


	private class ViewHolderBase {
		View rootView;
		TextView titleView;
		ImageView iconView;
	}


	public DrillDownAdapter(Context context) {
		this.context = context;
		categories = new ArrayList<Category>();
		subcategoryIndex = categoryIndex = 0;
		level = 1;
		hasSelection = false;
	}


	/**
	 * Rows are found by position plus the index fields, so no item object or real id is supplied.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// A level outside 1 to 3 takes the default branch and shows an empty list.
		int count = 0;
		switch (level) {
		case 1:
			count = categories.size();
			break;
		case 2:
			count = categories.get(categoryIndex).sections.size();
			break;
		case 3:
			count = categories.get(categoryIndex).sections.get(subcategoryIndex).items.size();
			break;
		default:
			break;
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderBase holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_simple_single_choice, null);
			holder = new ViewHolderBase();
			holder.rootView = convertView.findViewById(R.id.item_layout);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderBase) convertView.getTag();
		}
		// The background shapes give the group rounded outer corners. A lone row is rounded all
		// round; otherwise the first row gets the top shape, the last row the bottom shape and the
		// rest the middle shape. For example, with 3 rows, positions 0, 1 and 2 get top, middle
		// and bottom.
		boolean onlyChild = getCount() == 1;
		if (onlyChild) {
			holder.rootView.setBackgroundResource(R.drawable.round_rect_whole);
		} else if (position == 0) {
			holder.rootView.setBackgroundResource(R.drawable.round_top_rect_single_choice);
		} else if (position == getCount() - 1) {
			holder.rootView.setBackgroundResource(R.drawable.round_bottom_rect);
		} else {
			holder.rootView.setBackgroundResource(R.drawable.round_middle_rect_single_choice);
		}
		// 有下级且下级不只是一个与本项同名的项时显示图标
		boolean showIcon = needsLabel(position);
		if (showIcon) {
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setVisibility(View.GONE);
		}
		// 设置文本
		switch (level) {
		case 1:
			holder.titleView.setText(categories.get(position).name);
			break;
		case 2:
			holder.titleView.setText(categories.get(categoryIndex).sections.get(position).name);
			break;
		case 3:
			holder.titleView.setText(categories.get(categoryIndex).sections.get(subcategoryIndex).items.get(position).name);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * 指示当前列表中该项是否有需要区分的下级
	 */
	public boolean needsLabel(int position) {
		// A row needs a label only when opening it shows something new. No children gives false.
		// Exactly one child gives true only if its name differs from the row's, so a category
		// "Books" whose only section is "Books" gives false. Two or more children give true.
		boolean needsLabel = false;
		switch (level) {
		case 1:
			Category category = categories.get(position);
			int numSections = category.sections.size();
			if (numSections == 0) {
				// has no section
				needsLabel = false;
			} else if (numSections == 1) {
				// sections has 1 item
				Section onlySection = category.sections.get(0);
				needsLabel = !category.name.equals(onlySection.name);
			} else {
				// multiple sections
				needsLabel = true;
			}
			break;
		case 2:
			Section section = categories.get(categoryIndex).sections.get(position);
			int numItems = section.items.size();
			if (numItems == 0) {
				// has no item
				needsLabel = false;
			} else if (numItems == 1) {
				// section has 1 item
				Item onlyItem = section.items.get(0);
				needsLabel = !section.name.equals(onlyItem.name);
			} else {
				// multiple items
				needsLabel = true;
			}
			break;
		case 3:
			// Items are the last level and have no children to open.
			needsLabel = false;
			break;
		}
		return needsLabel;
	}

	/**
	 * 用于显示当前选中的内容
	 */
	public String getSelectedPath() {
		Item item = null;
		// A level's name is included when the list is past that level, or is at it with
		// hasSelection set. For example, at level 2 without a selection only the category name is
		// returned; with a selection it is the category and section names joined by a space.
		Category category = (level > 1 || (level == 1 && hasSelection)) ? categories.get(categoryIndex) : null;
		Section section = (level > 2 || (level == 2 && hasSelection)) ? category.sections.get(subcategoryIndex) : null;
		if (level > 3 || (level == 3 && hasSelection)) {
			item = section.items.get(entryIndex);
		}

		StringBuilder sb = new StringBuilder();
		if (category != null) {
			sb.append(category.name);
		}
		if (section != null) {
			sb.append(" ");
			sb.append(section.name);
		}
		if (item != null) {
			sb.append(" ");
			sb.append(item.name);
		}
		return sb.toString();
	}

}
