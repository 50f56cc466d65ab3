/*
 * Shows the account's phone number, masked, or an unbound state, and lets the user enter a new
 * number or open the contacts-friends page. onCreate binds the views and starts a loader with
 * ChangePhoneLoaderCallbacks, and updatePhoneViews reads the user field, which must be set before
 * it runs. A number typed on EditorPage comes back through onActivityResult and goes to
 * FriendService with a ChangePhoneCallback that holds this activity and the number.
 */
package com.alnorex.weshare.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.common.EditorPage;
import com.alnorex.weshare.ui.friend.ContactsFriends;
import com.umeng.analytics.MobclickAgent;

/**
 * Page for viewing and changing the phone number bound to the account.
 */
public class ChangePhone extends BaseActivity implements View.OnClickListener {
	
	static final String className = ChangePhone.class.getSimpleName();
	int userId;
	ImageView avatarView;
	TextView phoneHintView;
	private TextView friendHintView;
	TextView phoneView;
	Button actionButton;
	User user;
	
	/**
	 * Shows the bound phone number with its middle digits masked,
	 * or the unbound state when there is none.
	 */
	static void updatePhoneViews(ChangePhone phone) {
		// An empty or null number counts as unbound. The avatar and number views are hidden with
		// INVISIBLE, so they keep their layout space, and the button offers binding instead of
		// changing.
		if (TextUtils.isEmpty(phone.user.phoneNumber)) {
			phone.avatarView.setVisibility(View.INVISIBLE);
			phone.phoneView.setVisibility(View.INVISIBLE);
			phone.phoneHintView.setText(R.string.hint_phone_disabled);
			phone.actionButton.setText(R.string.bind_phone);
		} else {
			phone.avatarView.setVisibility(View.VISIBLE);
			phone.phoneView.setVisibility(View.VISIBLE);
			String phoneNumber = phone.user.phoneNumber;
			// Only numbers of eleven or more characters are masked: characters 0-2 stay, 3-6
			// become four asterisks and 7-10 stay, so 13812345678 shows as 138****5678. Anything
			// past the eleventh character is dropped, and shorter numbers are shown as they are.
			String maskedNumber = phoneNumber.length() >= 11
					? phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11)
					: phoneNumber;
			phone.phoneHintView.setText(String.format(phone.getString(R.string.hint_phone_number), maskedNumber));
			phone.actionButton.setText(R.string.change_phone);
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phone);
		Intent intent = getIntent();
		// -1 is the fallback when no user id was passed; it is forwarded unchanged to the contacts
		// page and to FriendService.
		userId = intent.getIntExtra(ExtraKeys.userId, -1);
		avatarView = (ImageView) findViewById(R.id.avatar);
		phoneHintView = (TextView) findViewById(R.id.phone_hint);
		friendHintView = (TextView) findViewById(R.id.friend_hint);
		phoneView = (TextView) findViewById(R.id.phone);
		actionButton = (Button) findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);
		Button contactButton = (Button) findViewById(R.id.book_button);
		contactButton.setOnClickListener(this);
		getSupportLoaderManager().initLoader(
				4106, null, new ChangePhoneLoaderCallbacks(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(className);
		MobclickAgent.onResume(this);
		SharedPreferences sharedPref = getSharedPreferences(
				"user_pref", Context.MODE_PRIVATE);
		// The friend hint follows the "contact_enabled" preference, which defaults to false. It is
		// re-read on every resume, so a change made on another page shows on return.
		boolean contactEnabled = sharedPref.getBoolean(
				"contact_enabled", false);
		friendHintView.setVisibility(contactEnabled ? View.VISIBLE : View.INVISIBLE);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(className);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// The home item finishes the page but is still passed to the superclass handler.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_button:
			Intent pushEditorIntent = new Intent();
			pushEditorIntent.setClass(this, EditorPage.class);
			pushEditorIntent.putExtra("title", getString(R.string.phone));
			pushEditorIntent.putExtra("textHint", getString(R.string.phone_hint));
			pushEditorIntent.putExtra("textType", 4);
			// onActivityResult reads the entered text back from the "textResult" extra.
			startActivityForResult(pushEditorIntent, 1);
			break;
		case R.id.book_button:
			// directly jump to contacts friends activity
			Intent startContactsIntent = new Intent();
			startContactsIntent.setClass(this, ContactsFriends.class);
			startContactsIntent.putExtra(ExtraKeys.userId, userId);
			startActivity(startContactsIntent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code and data are checked. The request code is not compared, so any
		// RESULT_OK result with data is sent as the new number, even if the extra is null.
		if (resultCode == RESULT_OK && data != null) {
			final String newPhoneNumber = data.getStringExtra("textResult");
			ChangePhoneCallback callback = new ChangePhoneCallback(this, newPhoneNumber);
			FriendService.sendFriendRequest(userId, newPhoneNumber, callback);
		}
	}
	
}
