/*
 * Shows a QR card for a user or an event, chosen by the type extra. Its title and subtitle come
 * from the local record, and its QR image is requested by the share user's avatar name. onCreate
 * reads the ids first because onContentReady picks the page title from kind, then wires the share
 * and scanner buttons and starts QRCodeLoadTask. saveToGallery captures the card container's
 * drawing cache and saves it through ShareHelper only when saveRequested is set. onDestroy deletes
 * the file named by savedPath.
 */
package com.alnorex.weshare.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.FileUtils2;
import com.alnorex.weshare.util.ImageUtils;
import com.alnorex.weshare.util.ShareDialog;
import com.alnorex.weshare.util.qrcode.ShareHelper;
import com.alnorex.weshare.widget.VolleyImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 二维码图像
 */
public class QRCodePage extends BaseActivity {

	static final String TAG16 = QRCodePage.class.getSimpleName();

	/**
	 * 0 for a user card and 1 for an event card; when the extra is missing it is -1, which loads
	 * no record and leaves shareUserId at 0.
	 */
	int kind;
	int sourceId;

	private VolleyImageView qrImageView;
	private TextView titleView;
	private TextView subtitleView;
	ImageView avatarView;
	ProgressBar progressBar;
	private View qrContainer;
	private int ownerId;
	/**
	 * Whose avatar name keys the QR image: the owner for a user card, or the event's launcher for
	 * an event card.
	 */
	private int shareUserId;

	ShareHelper imageSaver;
	ShareDialog asyncLoader;
	/**
	 * Path of a file that belongs to this page; onDestroy deletes it.
	 */
	String savedPath;
	boolean saveRequested;

	/**
	 * Saves the rendered QR card and adds it to the gallery once a save was requested.
	 */
	void saveToGallery() {
		if (saveRequested) {
			Bitmap bitmap = captureQrBitmap();
			// ShareHelper receives kind along with the bitmap and returns the path, which is then
			// registered with the gallery.
			String path = imageSaver.saveQrCodeImage(bitmap, kind);
			ImageUtils.addToGallery(MyApplication.getContext(), path);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_qrcode_page);

		imageSaver = new ShareHelper(this);
		asyncLoader = new ShareDialog(this);

		Intent intent = getIntent();
		ownerId = intent.getIntExtra(ExtraKeys.userId, -1);
		sourceId = intent.getIntExtra(ExtraKeys.objectId, -1);
		kind = intent.getIntExtra(ExtraKeys.type, -1);

		// Called before the views are looked up; it needs only kind, which is already set, to
		// choose the title.
		onContentReady();

		qrContainer = findViewById(R.id.qr_container);
		qrImageView = (VolleyImageView) findViewById(R.id.qr_image);
		titleView = (TextView) findViewById(R.id.title);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		avatarView = (ImageView) findViewById(R.id.avatar);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// 设置二维码的默认图像
		Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.android_preview_qrcode);
		// Placeholder bitmap decoded from a drawable and given to the QR view as its default
		// image.
		qrImageView.setDefaultImageBitmap(defaultBitmap);
		findViewById(R.id.fab_move_to_center).setOnClickListener(
				new QRCodeShareClickListener(this));
		findViewById(R.id.fab_scanner).setOnClickListener(
				new QRCodeClickListener(this));

		if (this.kind == 0) {
			// A user record is looked up by owner id and object id, and the owner becomes the
			// share user.
			final User user = FriendService.getUserByIds(ownerId, sourceId);

			this.shareUserId = ownerId;
			titleView.setText(user.userName);
			subtitleView.setText(user.location);
		} else if (this.kind == 1) {
			final Event event = EventService.findEvent(ownerId, sourceId);

			// An event card belongs to the event's launcher, whose name also fills the subtitle.
			this.shareUserId = event.getLauncher().userId;
			titleView.setText(event.subject);
			subtitleView.setText(getString(R.string.launcher) + event.getLauncher().userName);
		}

		String avatarName = AvatarManager.getAvatarName(shareUserId);
		qrImageView.setImageObject(avatarName);
		new QRCodeLoadTask(this).execute();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG16);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG16);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FileUtils2.deleteFileIfExists(savedPath);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected final void onContentReady() {
		super.onContentReady();
		// Any kind other than 0, including -1, gets the event title.
		setTitle(this.kind == 0 ? R.string.user_qrcode
				: R.string.event_qrcode);
	}

	/**
	 * Renders the whole card container through the drawing cache, not just the QR image; the
	 * returned bitmap is the container's own cache rather than a copy.
	 */
	final Bitmap captureQrBitmap() {
		qrImageView.setDrawingCacheEnabled(true);
		qrContainer.setDrawingCacheEnabled(true);
		qrContainer.buildDrawingCache();
		return qrContainer.getDrawingCache();
	}

}
