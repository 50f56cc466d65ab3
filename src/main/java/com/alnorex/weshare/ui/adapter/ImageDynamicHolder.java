/*
 * Caches the views of an image dynamic row, each found once under the given root. On each bind,
 * DynamicsAdapter shows either contentText with timeText or the badge, and either objectImage or
 * objectText.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

/**
 * 显示图片和文字的Holder
 *
 */
final class ImageDynamicHolder extends DynamicHolder {

	// header
	public final VolleyImageView avatar;
	public final TextView nameText;
	// content
	public final TextView contentText;
	public final ImageView badge;
	public final TextView timeText;
	public final VolleyImageView objectImage;
	public final TextView objectText;


	public ImageDynamicHolder(DynamicsAdapter adapter, View root) {
		super(adapter, root);

		avatar = (VolleyImageView) root.findViewById(R.id.dynamic_avatar);
		nameText = (TextView) root.findViewById(R.id.name);
		contentText = (TextView) root.findViewById(R.id.time);
		badge = (ImageView) root.findViewById(R.id.badge_prompt);
		timeText = (TextView) root.findViewById(R.id.time_add);
		objectImage = (VolleyImageView) root.findViewById(R.id.image);
		objectText = (TextView) root.findViewById(R.id.content);

		// The adapter's shared default bitmap is set once here, so every recycled row keeps the
		// same avatar placeholder.
		avatar.setDefaultImageBitmap(adapter.defaultAvatar);
	}

}
