/*
 * Shows which phone contacts are registered users, once the user has allowed contact reading. That
 * choice is the "contact_enabled" boolean in the "user_pref" preferences; until it is set, an
 * enable button is shown and onContentSet does nothing. When it is set, onContentSet reads and
 * de-duplicates the device contacts and sends their numbers, with the user's own number, to
 * FriendService.findFriendsByPhone. filterUsers later labels each returned user with the matching
 * contact name. The static helpers take the activity as a parameter so the listener classes built
 * here can call back into it.
 */
package com.alnorex.weshare.ui.friend;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.common.ContactListCallbacks;
import com.alnorex.weshare.ui.common.ContactListFragment;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.PhoneUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contact friends activity
 *
 */
public class ContactsFriends extends BaseActivity implements ContactListCallbacks {
    private static final String TAG = ContactsFriends.class.getSimpleName();

    /**
     * Id from the launching intent, -1 when absent; it is also used to look up user.
     */
    int userId;
    /**
     * User looked up by userId; its phoneNumber is sent with the contacts and decides whether the
     * bind-phone view shows.
     */
    User user;
    SharedPreferences prefs;
    boolean contactEnabled;
    /**
     * Normalized, de-duplicated contacts as maps with "phone" and "name" keys, filled by
     * onContentSet and searched by findNameByPhone.
     */
    private List<Map<String, String>> contacts;
    View enableView;
    /**
     * Bind-phone view: hidden at start and shown by filterUsers when the user has no phone number.
     */
    View emptyView;

    /**
     * Asks for confirmation before contacts are read; the answer goes to
     * ContactsFriendsDialogListener.
     */
    static void showConfirmDialog(ContactsFriends friends) {
        DialogUtils.showDialog(friends,
                DialogUtils.createConfirmDialog(friends, friends.getString(R.string.confim_contacts_enable),
                        new ContactsFriendsDialogListener(friends)));
    }

    /**
     * Calls FriendService.sendFriendRequest with the entered phone number; the callback keeps both
     * the activity and the number.
     */
    static void bindPhoneNumber(ContactsFriends friends, String phone) {
        ContactsFriendsSendCallback callback = new ContactsFriendsSendCallback(friends, phone);
        FriendService.sendFriendRequest(friends.userId, phone, callback);
    }

    static void showBindPhoneDialog(ContactsFriends friends) {
        View view = LayoutInflater.from(friends).inflate(R.layout.dialog_normal_edit, null);
        ((TextView) view.findViewById(R.id.dialog_edit_hint)).setText(R.string.hint_input_phonenumber);
        EditText phoneInput = (EditText) view.findViewById(R.id.dialog_edit_input);
        // The input takes digits only, at most 11 of them.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        AlertDialog dialog = DialogUtils.createDialog(friends, friends.getString(R.string.dialog_hint), null, view,
                friends.getString(R.string.ok), null, friends.getString(R.string.cancel));
        // Button handling is set up once the dialog is shown, by a listener that gets both the
        // dialog and the input.
        dialog.setOnShowListener(new ContactsFriendsShowListener(friends, dialog, phoneInput));
        DialogUtils.showDialog(friends, dialog);
    }

    /**
     * Persists the opt-in first, so later launches start enabled, then syncs the list fragment's
     * menu and starts loading.
     */
    static void enableContacts(ContactsFriends friends) {
        friends.prefs.edit().putBoolean("contact_enabled", true).apply();
        friends.contactEnabled = true;
        ContactListFragment fragment = friends.ensureLoadingView();
        // The fragment may not be attached yet; then only the menu update is skipped.
        if (fragment != null) {
            fragment.setOptionsMenuVisible(friends.contactEnabled);
        }
        friends.onContentSet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact_friends);
        userId = getIntent().getIntExtra(ExtraKeys.userId, -1);

        user = FriendService.getUserByIds(userId, userId);

    	/*
         * Check if contact syncing is enabled according to the "contact_enabled" preference
         * Show a message to click to enable sync if not enabled
         */

        prefs = getSharedPreferences("user_pref", MODE_PRIVATE);
        contactEnabled = prefs.getBoolean("contact_enabled", false);
        enableView = findViewById(R.id.contact_enable_view);
        if (contactEnabled) {
            enableView.setVisibility(View.GONE);
        } else {
            Button enableButton = (Button) findViewById(R.id.contact_enable_button);
            enableButton.setOnClickListener(new ContactsFriendsRefreshListener(this));
        }
        emptyView = findViewById(R.id.contact_friend_bind_phone);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new ContactsFriendsSyncListener(this));

        // Adding the fragment only on a fresh start avoids a second copy in R.id.contact_list,
        // since the fragment manager restores the first one after recreation.
        if (savedInstanceState == null) {
            ContactListFragment fragment = ContactListFragment.newInstance(userId, R.string.contact_friends_tip);
            fragment.setOptionsMenuVisible(contactEnabled);
            fragment.listener = this;
            getSupportFragmentManager().beginTransaction().add(R.id.contact_list, fragment).commit();
        } else {
            // The list was restored with the activity: it reports to this one.
            ((ContactListFragment) getSupportFragmentManager().findFragmentById(R.id.contact_list)).listener = this;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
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

    /**
     * Returns the list fragment in R.id.contact_list, or null when none is attached.
     */
    final ContactListFragment ensureLoadingView() {
        return (ContactListFragment) getSupportFragmentManager().findFragmentById(R.id.contact_list);
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        onContentSet();
    }

    @Override
    public final void onContentSet() {
        if (!contactEnabled) return;
        showLoading();
        String phoneNumber = user.phoneNumber;
        // The contacts are kept in the field because filterUsers reads them when the results
        // arrive.
        contacts = readContacts();
        List<String> phones = new ArrayList<>();
        for (Map<String, String> map : contacts) {
            phones.add(map.get("phone"));
        }
        ContactsFriendsCallback callback = new ContactsFriendsCallback(this);
        FriendService.findFriendsByPhone(userId, phoneNumber, phones, callback);
    }

    @Override
    public final List<User> filterUsers(final List<User> users) {
        String CONTACT_NAME = getString(R.string.contact_name);
        for (User u : users) {
            // A user without a matching contact gets only the label, because findNameByPhone then
            // returns an empty string.
            u.extraInfo = CONTACT_NAME + findNameByPhone(u.phoneNumber);
        }
        emptyView.setVisibility(TextUtils.isEmpty(user.phoneNumber) ? View.VISIBLE : View.GONE);
        return users;
    }

    /**
     * Numbers are normalized before de-duplication, so two spellings of one number yield a single
     * entry with the first name seen; a number that normalizes to null is dropped.
     */
    private List<Map<String, String>> readContacts() {
        List<Map<String, String>> contactList;
        try {
            Set<String> phones = new HashSet<>();
            contactList = new ArrayList<>();
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(Phone.CONTENT_URI, new String[] { Phone.NUMBER,
                    Phone.DISPLAY_NAME, }, null, null, null);
            // Any failure while reading (including a null cursor) falls back to an empty list
            while (cursor.moveToNext()) {
                String phone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                phone = PhoneUtils.normalize(phone);
                if (phone != null && !phones.contains(phone)) {
                    phones.add(phone);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("phone", phone);
                    map.put("name", name);
                    contactList.add(map);
                }
            }
            cursor.close();
        } catch (Exception e) {
            contactList = new ArrayList<>();
        }
        return contactList;
    }

	/**
	 * Linear search over contacts. Every entry holds a non-null phone, so a null or unknown
	 * argument simply returns an empty string.
	 */
	private String findNameByPhone(String phoneNumber) {
		for (Map<String, String> contactMap : contacts) {
			if (contactMap.get("phone").equals(phoneNumber)) {
				return contactMap.get("name");
			}
		}
		return "";
	}

}
