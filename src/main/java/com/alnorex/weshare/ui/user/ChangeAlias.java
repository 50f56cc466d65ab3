/*
 * Screen for editing the alias that one user gives a friend, built on EditTextPage. The friend is
 * looked up by owner and friend ids from the intent. If contact access is switched on and the
 * friend's phone number matches a phone contact whose name differs from the alias, an extra row
 * offers that name. Submitting an unchanged alias just closes the page; otherwise the alias is set
 * on the user and sent through FriendService.addFriend.
 */
package com.alnorex.weshare.ui.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.common.EditTextPage;
import com.alnorex.weshare.util.PhoneUtils;
import com.umeng.analytics.MobclickAgent;

public class ChangeAlias extends EditTextPage {

    public static final String TAG = ChangeAlias.class.getSimpleName();

    private int ownerId;
    private int targetId;
    private String phone;
    private String newAlias;
    private String alias;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Both ids default to -1 when the extra is absent.
        ownerId = intent.getIntExtra(ExtraKeys.userId, -1);
        targetId = intent.getIntExtra(ExtraKeys.friendId, -1);
        // The user is dereferenced straight away, so this lookup must find a user.
        user = FriendService.getUserByIds(ownerId, targetId);

        phone = user.phoneNumber;
        // Null phone and alias become "" so the isEmpty, equals and equalsIgnoreCase calls below
        // work.
        phone = phone == null ? "" : phone;
        alias = user.alias;
        alias = alias == null ? "" : alias;

        setFieldSingleLine();
        setMaxLength(13);
        setFieldText(alias);
        setFieldHint(getString(R.string.hint_comment_alias));
        setErrorText(null);

        // get phone contact system name
        String systemName = null;
        // The contact query runs only when there is a phone number, the "contact_enabled"
        // preference in "user_pref" is true, and PhoneUtils.parsePhone accepts the number.
        if (!TextUtils.isEmpty(phone)
                && getSharedPreferences("user_pref", MODE_PRIVATE).getBoolean("contact_enabled", false)
                && PhoneUtils.parsePhone(phone) != null) {

            ContentResolver contentResolver = getContentResolver();
            String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
            String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + "=?";
            String[] selectionArgs = {phone};

            Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, selection, selectionArgs, null);

            // If several contacts share the number, the last row's name is kept.
            while (cursor.moveToNext()) {
                systemName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
            cursor.close();
        }

        // Case is ignored: alias "bob" and contact name "Bob" count as the same, so no row is
        // added.
        if (!TextUtils.isEmpty(systemName) && !alias.equalsIgnoreCase(systemName)) {
            View contactAliasView = LayoutInflater.from(this).inflate(R.layout.item_contact_alias, null);
            TextView contactAlias = (TextView) contactAliasView.findViewById(R.id.contact_alias);
            Button setAliasButton = (Button) contactAliasView.findViewById(R.id.set_contact_alias);

            contactAlias.setText(systemName);
            // The listener gets the contact name and the row view to act on when tapped.
            setAliasButton.setOnClickListener(new AliasSetClickListener(this, systemName, contactAliasView));
            addExtendView(contactAliasView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired under TAG in onResume and onPause for analytics.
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
    public final void onSubmitSingle(String value) {
        newAlias = value;

        // An unchanged value ends the page without a server call.
        if (newAlias.equals(alias)) {
            cancelAndFinish();
        } else {
            onContentSet();
            final String alias = newAlias;
            // The cached user object takes the new alias before the request is sent; AliasCallback
            // is given the same value.
            user.setAlias(alias);
            AliasCallback callback = new AliasCallback(this, alias);
            FriendService.addFriend(ownerId, user, callback);
        }
    }
}
