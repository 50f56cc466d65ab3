/*
 * Binds a list of dynamics to two row layouts. Group 0 rows show a line of text with icons for the
 * attached content. Other rows show the poster's avatar and name, a summary with a relative time,
 * and either a photo, a video thumbnail or text. Each inflated view gets one holder kept in its
 * tag, and every getView call rebinds that holder from the dynamic at its position. Clicks go
 * through small listener objects that read the public listener field when they fire. In select
 * mode, rows whose ids are in selectedIds are highlighted and taps go to the comment callback
 * instead of the click and long-click callbacks.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.model.AppDynamic;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.events.adapter.BaseListAdapter;
import com.alnorex.weshare.util.ContentFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 动态列表适配器
 *
 */
public class DynamicsAdapter extends BaseListAdapter {

	private static final String TAG = DynamicsAdapter.class.getSimpleName();
	private Context context;
	/**
	 * Every accessor indexes this list by position; getDynamics hands out a copy instead of this
	 * list.
	 */
	public List<AppDynamic> dynamics = new ArrayList<AppDynamic>();
	/**
	 * Decoded once in the constructor and used as the avatar placeholder by every image holder.
	 */
	Bitmap defaultAvatar;

	/** 动态回调接口 */
	public DynamicActionListener listener;

	/** 是否是选择模式 */
	private boolean selectMode = false;
	/**
	 * Ids of highlighted dynamics. They are consulted only while select mode is on, and cleared
	 * each time it is switched on.
	 */
	public Set<Long> selectedIds = new HashSet<Long>();

	private SimpleDateFormat dateFormat;


	public DynamicsAdapter(Context context) {
		this.context = context;
		// Pattern that the time string of an image dynamic must match; a string that fails to
		// parse leaves the time blank.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		defaultAvatar = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.user500);
	}

	@Override
	public Object getItem(int position) {
		return getDynamic(position);
	}
	public final List<AppDynamic> getDynamics() {
		// Returns a copy, so a caller adding or removing entries does not change the rows.
		return new ArrayList<AppDynamic>(dynamics);
	}

	@Override
	public int getCount() {
		return dynamics.size();
	}

	private AppDynamic getDynamic(int position) {
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getDynamic(position).getId();
	}

	@Override
	public int getItemViewType(int position) {
		// Group 0 maps to the text layout (type 0) and any other group to the image layout (type
		// 1). getViewTypeCount returns 2 to match, so a recycled view always carries the holder
		// class of its position's type and the casts below hold.
		return getDynamic(position).group == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// reuse a given view, or inflate a new one from the xml
		View view = convertView;
		DynamicHolder holder = null;
		if (view == null) {
			int viewType = getItemViewType(position);
			Context context = parent.getContext();
			switch (viewType) {
			case 1: // 显示图片动态
				view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_image, parent, false);
				holder = new ImageDynamicHolder(this, view);
				break;
			default: // 显示文字动态
				view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_text, parent, false);
				holder = new TextDynamicHolder(this, view);
				break;
			}

			// The holder is stored in the tag so that later calls with a recycled view skip
			// inflation and id lookups.
			view = holder.itemView;
			view.setTag(holder);
		} else {
			holder = (DynamicHolder) view.getTag();
		}
		// bind the objects to the view
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 1: // 显示图片动态
			ImageDynamicHolder imageHolder = (ImageDynamicHolder) holder;
			AppDynamic dynamic = dynamics.get(position);
			imageHolder.avatar.setImageObject(AvatarManager.getAvatarName(dynamic.userId));
			User user = dynamic.user;
			String nickname = user == null ? dynamic.content.optString("", "") : user.getDisplayName();
			imageHolder.nameText.setText(nickname);

			// 设置动态摘要
			if (dynamic.hasFlags(256)) {
				updateImageVisibility(imageHolder, true);
			} else if (dynamic.hasFlags(512)) {
				updateImageVisibility(imageHolder, false);
				String content = dynamic.content.optString("content", "");
				imageHolder.contentText.setText(ContentFormatter.format(content));
				String atTimeStr = dynamic.content.optString("time");
				String timeStr = "";
				try {
					Date date = dateFormat.parse(atTimeStr);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					// Times are compared in whole seconds, and each threshold is inclusive. Up to
					// 60 s gives 刚刚, up to an hour whole minutes, up to a day whole hours, up to
					// 48 h 昨天, up to 72 h 前天, up to a week whole days, and beyond that a month-day
					// clock time. For example, 5400 s gives 5400/3600 = 1 hour, and 360000 s gives
					// 360000/86400 = 4 days.
					long atTime = date.getTime() / 1000;
					long nowTime = new java.util.Date().getTime() / 1000;
					long timedif = nowTime - atTime;
					if (timedif <= 60) {
						timeStr = "刚刚";
					} else if (timedif <= 60 * 60) {
						timeStr = (timedif / 60) + "分钟前";
					} else if (timedif <= 60 * 60 * 24) {
						timeStr = (timedif / (60 * 60)) + "小时前";
					} else if (timedif <= 60 * 60 * 48) {
						timeStr = "昨天";
					} else if (timedif <= 60 * 60 * 72) {
						timeStr = "前天";
					} else if (timedif <= 60 * 60 * 168) {
						timeStr = (timedif / (60 * 60 * 24)) + "天前";
					} else {
						timeStr = new SimpleDateFormat("MM月dd日 HH:mm", Locale.US).format(date);
					}
				} catch (Exception e) {
					// 时间无法解析时不显示时间
				}
				// timeStr starts empty, so a missing or unparseable time clears any text left from
				// a recycled row.
				imageHolder.timeText.setText(timeStr);
			}

			// 设置动态展示图片或文字
			if (dynamic.hasFlags(1)) { // 文字内容
				updateTextVisibility(imageHolder, false);
				String content = dynamic.content.optString("object_content");
				imageHolder.objectText.setText(ContentFormatter.format(content));
			} else {
				updateTextVisibility(imageHolder, true);
				String objectName = dynamic.content.optString("object_name", "");
				String uri = null;
				if (dynamic.hasFlags(2)) {
					uri = PhotoRepository.getImagePath(objectName);
				} else if (dynamic.hasFlags(4)) {
					uri = VideoRepository.getThumbPath(objectName);
				}
				imageHolder.objectImage.setDefaultImageResId(R.drawable.default_avatar);
				imageHolder.objectImage.setImageObject(uri);
			}

			// 点击头像
			imageHolder.avatar.setOnClickListener(new AvatarClickListener(this, dynamic));
			break;
		default: // 显示文字动态
			TextDynamicHolder textHolder = (TextDynamicHolder) holder;
			dynamic = dynamics.get(position);

			// The icons mirror the same flags the image layout reads: 2, 4 and 1.
			textHolder.firstIcon.setVisibility(dynamic.hasFlags(2) ? View.VISIBLE : View.GONE);
			textHolder.secondIcon.setVisibility(dynamic.hasFlags(4) ? View.VISIBLE : View.GONE);
			textHolder.thirdIcon.setVisibility(dynamic.hasFlags(1) ? View.VISIBLE : View.GONE);

			// This context is the adapter's field, because the local from inflation exists only
			// inside the creation branch.
			int color = context.getResources().getColor(R.color.holo_blue);
			Event event = dynamic.event;
			// The subject comes from the attached event when there is one, otherwise from the
			// content's subject string. The span colours all of it, and the row reads: a space,
			// the subject, a space, then the shared string.
			SpannableString subjectStr = SpannableString.valueOf(event == null ? dynamic.content.optString("subject", "") : event.subject);
			subjectStr.setSpan(new ForegroundColorSpan(color), 0, subjectStr.length(), 0);
			String shared = context.getString(R.string.shared);
			SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(" ").append(subjectStr).append(" ").append(shared);
			textHolder.contentText.setText(sb);
			break;
		}
		AppDynamic dynamicObj = dynamics.get(position);
		boolean selected = false;
		if (selectMode) {
			Long id = dynamicObj.getId();
			// A dynamic without an id is never shown as selected.
			selected = id == null ? false : selectedIds.contains(id);
		}
		if (selected) {
			holder.itemView.setBackgroundResource(R.drawable.selected_item_background);
		} else {
			holder.itemView.setBackgroundColor(Color.TRANSPARENT);
		}
		// Listeners are replaced on every bind. In select mode a tap goes to onDynamicCommentClick
		// and the long-press handler is removed.
		if (selectMode) {
			holder.itemView.setOnClickListener(new CommentClickListener(this, dynamicObj));
			holder.itemView.setOnLongClickListener(null);
		} else {
			holder.itemView.setOnClickListener(new ItemClickListener(this, dynamicObj));
			holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, dynamicObj));
		}
		return view;
	}

	private static void updateImageVisibility(ImageDynamicHolder holder, boolean checked) {
		if (checked) {
			holder.contentText.setVisibility(View.GONE);
			holder.badge.setVisibility(View.VISIBLE);
			holder.timeText.setVisibility(View.INVISIBLE);
		} else {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.badge.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.VISIBLE);
		}
	}

	private static void updateTextVisibility(ImageDynamicHolder holder, boolean checked) {
		if (checked) {
			holder.objectImage.setVisibility(View.VISIBLE);
			holder.objectText.setVisibility(View.INVISIBLE);
		} else {
			holder.objectImage.setVisibility(View.INVISIBLE);
			holder.objectText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置是否为选择模式, 进入选择模式时清空已选项.
	 * @param selectMode New select mode for the adapter.
	 */
	public final void setSelectMode(boolean selectMode) {
		// Only a real change refreshes the list. Leaving select mode keeps selectedIds, but they
		// are no longer shown, and entering the mode again clears them.
		if (this.selectMode != selectMode) {
			this.selectMode = selectMode;
			if (selectMode) {
				selectedIds.clear();
			}
			notifyDataSetChanged();
		}
	}

}
