/*
 * Caches the views of a photo event row, each looked up once by id under the given root. They are
 * a header with avatar, cover and name; a line of time, likes, comments, share and source texts;
 * up to four photos; description, count and more texts; a footer with location, menu and divider;
 * an overlay with a tag; and an action bar. Every field is final and filled in the constructor, so
 * the holder can be rebound to any photo row without further lookups.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

/**
 * 显示照片的Holder
 *
 */
public final class PhotoDynamicHolder extends BaseHolder {


	// header
	public final VolleyImageView avatar;
	public final VolleyImageView cover;
	public final TextView nameText;
	// sub header
	public final TextView timeText;
	public final TextView likesText;
	public final TextView commentsText;
	public final TextView shareText;
	public final TextView sourceText;
	// photo container
	public final View photoContainer;
	/**
	 * Slot 0 is the cover image and slots 1 to 3 are the small images; the array always has four
	 * entries.
	 */
	public final VolleyImageView[] photos;
	// content
	public final TextView descText;
	public final TextView countText;
	public final TextView moreText;
	// footer
	public final TextView locationText;
	public final View footer;
	public final View divider;
	public final View menuView;
	// overlay
	public final View overlayView;
	public final TextView tagText;
	// action bar
	public final View actionBar;


	public PhotoDynamicHolder(EventAdapter2 host, View root) {
		super(host, root);

		avatar = (VolleyImageView) root.findViewById(R.id.avatar);
		nameText = (TextView) root.findViewById(R.id.event_user_name);
		divider = root.findViewById(R.id.event_divider);
		cover = (VolleyImageView) root.findViewById(R.id.cover);

		timeText = (TextView) root.findViewById(R.id.event_time);
		likesText = (TextView) root.findViewById(R.id.event_likes);
		commentsText = (TextView) root.findViewById(R.id.event_comments);
		shareText = (TextView) root.findViewById(R.id.event_share);
		sourceText = (TextView) root.findViewById(R.id.event_source);

		photos = new VolleyImageView[4];
		photos[0] = (VolleyImageView) root.findViewById(R.id.cover_image_first);
		photos[1] = (VolleyImageView) root.findViewById(R.id.small_image_first);
		photos[2] = (VolleyImageView) root.findViewById(R.id.small_image_second);
		photos[3] = (VolleyImageView) root.findViewById(R.id.small_image_third);
		locationText = (TextView) root.findViewById(R.id.event_location);

		tagText = (TextView) root.findViewById(R.id.tag);
		descText = (TextView) root.findViewById(R.id.description);
		countText = (TextView) root.findViewById(R.id.licensing_count);
		moreText = (TextView) root.findViewById(R.id.code_more);

		photoContainer = root.findViewById(R.id.image_container);
		actionBar = root.findViewById(R.id.action_bar);
		footer = root.findViewById(R.id.footer);
		overlayView = root.findViewById(R.id.overlay);
		menuView = root.findViewById(R.id.event_menu);

		// The host's default banner bitmap is the placeholder for the avatar and all four photos.
		// The loop requires the layout to contain all four photo ids.
		avatar.setDefaultImageBitmap(host.defaultBanner);
		for (int i = 0; i < 4; i++) {
			photos[i].setDefaultImageBitmap(host.defaultBanner);
		}
	}

}
