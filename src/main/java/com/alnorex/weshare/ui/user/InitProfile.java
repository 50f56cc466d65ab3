/*
 * Lets the user fill in avatar, name, gender, location and signature before going on to
 * MainActivity. onCreate wires each row to onClick, which opens an editing page with firstLogin
 * set, or shows a single-choice gender dialog, and it starts a loader with
 * InitProfileLoaderCallbacks. The static helpers let listener and callback classes redraw the
 * profile, save gender, leave the page or open the main page. Back and the done item both go
 * through confirmation dialogs. The user field must be loaded before the done item or the gender
 * row is used, since both read it unguarded.
 */
package com.alnorex.weshare.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.MainActivity;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.widget.VolleyImageView;
import com.umeng.analytics.MobclickAgent;

public class InitProfile extends BaseActivity implements View.OnClickListener {
	
	private static final String className = InitProfile.class.getSimpleName();
	
	int userId;
	String source;
	VolleyImageView avatarView;
	TextView nameView;
	TextView genderView;
	TextView locationView;
	TextView signatureView;
	
	User user;
	
	boolean firstLoad = true;
	
	/**
	 * Calls the superclass back handling directly, which skips the skip-confirmation dialog that
	 * this class's onBackPressed shows.
	 */
	static void leavePage(InitProfile profile) {
		profile.superOnBackPressed();
	}
	
	/**
	 * Changes the local user's gender first, then sends the whole user to
	 * FriendService.updateGender. InitProfileCallback gets this activity to handle the reply.
	 */
	static void applyGender(InitProfile profile, int gender) {
		profile.user.gender = gender;
		InitProfileCallback callback = new InitProfileCallback(profile);
		FriendService.updateGender(profile.userId, profile.user, callback);
	}
	
	static void openMainPage(InitProfile profile) {
		Intent intent = new Intent();
		intent.setClass(profile, MainActivity.class);
		intent.putExtra(ExtraKeys.userId, profile.userId);
		// The email extra carries back whatever onCreate read from that same extra. finish then
		// removes this page, so back from MainActivity does not return here.
		intent.putExtra(ExtraKeys.email, profile.source);
		intent.putExtra(ExtraKeys.firstLogin, true);
		profile.startActivity(intent);
		profile.finish();
	}
	
	static void showProfile(InitProfile profile) {
		// The avatar is looked up by user id through AvatarManager, not taken from the user
		// object. Any user for whom isMale is false is shown as female.
		String avatarUrl = AvatarManager.getAvatarName(profile.userId);
		profile.avatarView.setImageObject(avatarUrl);
		profile.nameView.setText(profile.user.userName);
		profile.genderView.setText(profile.user.isMale() ? R.string.male : R.string.female);
		profile.locationView.setText(profile.user.location);
		profile.signatureView.setText(profile.user.signature);
	}
	
	/**
	 * Always returns false after clearing firstLoad.
	 */
	static boolean clearFirstLoad(InitProfile profile) {
		profile.firstLoad = false;
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.init_profile);
		Intent intent = getIntent();
		userId = intent.getIntExtra(ExtraKeys.userId, -1);
		source = intent.getStringExtra(ExtraKeys.email);
		avatarView = (VolleyImageView) findViewById(R.id.init_profile_avatar);
		// The round default image stands in until an avatar is set. The image object is cleared
		// here, before the profile loads.
		avatarView.setDefaultImageResId(R.drawable.avatar_default_circle);
		avatarView.setImageObject(null);
		nameView = (TextView) findViewById(R.id.name);
		genderView = (TextView) findViewById(R.id.gender);
		locationView = (TextView) findViewById(R.id.location);
		signatureView = (TextView) findViewById(R.id.signature);
		View avatarContainer = findViewById(R.id.avatar_container);
		View nameContainer = findViewById(R.id.name_container);
		View genderContainer = findViewById(R.id.gender_container);
		View locationContainer = findViewById(R.id.location_container);
		View signatureContainer = findViewById(R.id.signature_container);
		avatarContainer.setOnClickListener(this);
		nameContainer.setOnClickListener(this);
		genderContainer.setOnClickListener(this);
		locationContainer.setOnClickListener(this);
		signatureContainer.setOnClickListener(this);
		getSupportLoaderManager().initLoader(
				4106, null, new InitProfileLoaderCallbacks(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(className);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(className);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onBackPressed() {
		// Back never closes the page here. Only the "yes" button's InitProfileCancelListener can
		// act, and "no" just dismisses the dialog.
		AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage(getString(R.string.how_about_skip))
			.setPositiveButton(R.string.yes, new InitProfileCancelListener(this))
			.setNegativeButton(R.string.no, null)
			.create();
		DialogUtils.showStyledDialog(this, dialog);
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.init_profile, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_done:
			// A null or blank name blocks completion with an error dialog, so the done item does
			// nothing further until a name is set.
			if (TextUtils.isEmpty(user.userName)) { // if user name is blank
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.app_name)
						.setMessage(getString(R.string.name_null_error))
						.setPositiveButton(R.string.yes, null)
						.create();
				DialogUtils.showStyledDialog(this, dialog);
			} else {
				// The message is built as HTML so that Html.fromHtml renders the gender word in
				// red between the two hint parts. Only "yes" continues, through
				// InitProfileConfirmListener, and the nickname button just dismisses the dialog.
				String message = getString(R.string.hint_cannot_change_info_part1) + "<font color=\"#CD3939\">"
						+ getString(R.string.gender) + "</font>" + getString(R.string.hint_cannot_change_info_part2);
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.app_name)
						.setMessage(Html.fromHtml(message))
						.setPositiveButton(R.string.yes, new InitProfileConfirmListener(this))
						.setNegativeButton(R.string.edit_nickname, null)
						.create();
				DialogUtils.showStyledDialog(this, dialog);
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected final void onContentReady() {
		super.onContentReady();
		// no up navigation on the initial profile page
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.avatar_container:
			startPage(ChangeAvatar.class);
			break;
		case R.id.name_container:
			startPage(ChangeNickName.class);
			break;
		case R.id.gender_container:
			String dialogTitle = getString(R.string.gender);
			// The order of items matters because user.gender is used directly as the checked
			// index: 0 checks female and 1 checks male.
			String[] items = { getString(R.string.female), getString(R.string.male) };
			int currentIndex = user.gender;
			InitProfileGenderListener listener = new InitProfileGenderListener(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			if (dialogTitle != null) {
				builder.setTitle(dialogTitle);
			}
			AlertDialog dialog = builder
					.setSingleChoiceItems(items, currentIndex, listener)
					.create();
			DialogUtils.showStyledDialog(this, dialog);
			break;
		case R.id.location_container:
			startPage(SelectLocation.class);
			break;
		case R.id.signature_container:
			startPage(ChangeDescription.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Every editing page gets the user id and firstLogin set to true.
	 */
	private void startPage(Class dest) {
		Intent intent = new Intent();
		intent.setClass(this, dest);
		intent.putExtra(ExtraKeys.userId, userId);
		intent.putExtra(ExtraKeys.firstLogin, true);
		startActivity(intent);
	}
	
	private void superOnBackPressed() {
		super.onBackPressed();
	}

}
