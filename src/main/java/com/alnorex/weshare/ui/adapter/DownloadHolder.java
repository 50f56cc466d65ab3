/*
 * Caches the views of a download row, each looked up once by id under the given root, so a
 * recycled row can be rebound without searching again. The cover and user-name ids are the same
 * ones the photo row holder looks up.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnorex.weshare.R;

/**
 * 用于显示下载文件
 *
 */
final class DownloadHolder extends BaseHolder {

	public final ImageView thumbnail;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView statusText;
	public final View container;
	public final TextView sizeText;
	public final ProgressBar progressBar;


	/**
	 * Every field is final and set here, so the root must be the inflated download layout; any id
	 * it lacks leaves that field null.
	 */
	public DownloadHolder(EventAdapter2 host, View root) {
		super(host, root);
		thumbnail = (ImageView) root.findViewById(R.id.cover);
		titleText = (TextView) root.findViewById(R.id.event_user_name);
		subtitleText = (TextView) root.findViewById(R.id.event_subtitle);

		container = root.findViewById(R.id.event_content);
		sizeText = (TextView) root.findViewById(R.id.download_size);
		statusText = (TextView) root.findViewById(R.id.download_status);
		progressBar = (ProgressBar) root.findViewById(R.id.progress);
	}

}
