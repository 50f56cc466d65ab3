/*
 * Shows the profile for the userId passed in the intent, with rows that open pages for changing
 * its fields. onCreate binds the views and rows, hides the membership row, and starts a loader
 * that fills the views through ProfileLoaderCallbacks. That loader's first result calls
 * onContentSet, which fetches the user from the server; ProfileCallback then ends the loading view
 * or shows the error view. Taps on rows are ignored until a user record has loaded.
 */
package com.alnorex.weshare.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.app.MembershipPayment;
import com.alnorex.weshare.ui.comment.BlurredHeaderLoader;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.qrcode.ShareHelper;
import com.alnorex.weshare.widget.VolleyImageView;
import com.umeng.analytics.MobclickAgent;

public class UserProfile extends BaseActivity implements View.OnClickListener {
    /**
     * Page name reported to the analytics agent on resume and pause.
     */
    private static final String tag = UserProfile.class.getSimpleName();

    /**
     * Read from the userId extra, -1 if missing; it is the id used by the loader, the fetch and
     * every page opened from here.
     */
    int userId;
    /**
     * Set by ProfileLoaderCallbacks; null means the loader found no record, and onClick then does
     * nothing.
     */
    User user;

    TextView nameView;
    TextView emailView;
    TextView nicknameView;
    TextView genderView;
    TextView locationView;
    TextView signatureView;
    BlurredHeaderLoader avatarHelper;
    /**
     * Cleared by ProfileLoaderCallbacks on its first result, so the loader runs onContentSet, and
     * with it the remote fetch, only once.
     */
    boolean firstLoad = true;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);
        final Intent intent = getIntent();
        userId = intent.getIntExtra(ExtraKeys.userId, -1);

        nameView = (TextView) findViewById(R.id.userName);
        emailView = (TextView) findViewById(R.id.email);

        nicknameView = (TextView) findViewById(R.id.input_nickname);
        genderView = (TextView) findViewById(R.id.input_gender);
        locationView = (TextView) findViewById(R.id.input_location);
        signatureView = (TextView) findViewById(R.id.input_signature);
        final View cardView = findViewById(R.id.bg_card);
        VolleyImageView avatar = (VolleyImageView) findViewById(R.id.avatar);
        avatar.setOnClickListener(this);
        // The helper gets the card background as its second view, just as UserMainPage passes its
        // ViewPager.
        avatarHelper = new BlurredHeaderLoader(this, avatar, cardView);

        View changeNickName = findViewById(R.id.change_nickname);
        View changeGender = findViewById(R.id.change_gender);
        View changeLocation = findViewById(R.id.change_location);
        View changeSignature = findViewById(R.id.change_signature);
        View securityCenter = findViewById(R.id.security_center);
        View shareQrCode = findViewById(R.id.share_qr_code);
        View membership = findViewById(R.id.membership);

        changeNickName.setOnClickListener(this);
        changeGender.setOnClickListener(this);
        changeLocation.setOnClickListener(this);
        changeSignature.setOnClickListener(this);
        securityCenter.setOnClickListener(this);
        shareQrCode.setOnClickListener(this);
        membership.setOnClickListener(this);

        // Hidden after being wired, so the row takes no taps until it is made visible again.
        membership.setVisibility(View.GONE);

        // Same id as the UserMainPage user loader; loader ids only need to be unique within one
        // activity's LoaderManager.
        getSupportLoaderManager()
                .initLoader(4106, null,
                        new ProfileLoaderCallbacks(this));
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like the back button here rather than finishing directly.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the full loading view only if the loader found no user; ProfileCallback receives that
     * flag and only then ends the loading view or shows the error view.
     */
    public final void onContentSet() {
        boolean needLoading = (user == null);
        if (needLoading) {
            showLoading();
        }
        ApiCallback profileCallback =
                new ProfileCallback(this, needLoading);
        FriendService.fetchUser(userId, profileCallback);
    }

    /**
     * Retry re-runs the fetch with the same loading rule.
     */
    @Override public final void onRetry() {
        this.onContentSet();
    }

    @Override public void onClick(View v) {
        // The rows need a loaded user, so taps before the loader has delivered one do nothing.
        if (user != null) {
            switch (v.getId()) {
                case R.id.avatar:
                    openPage(ChangeAvatar.class);
                    break;
                case R.id.change_nickname:
                    openPage(ChangeNickName.class);
                    break;
                case R.id.change_gender:
                    // The gender row opens no edit page; it shows only a note dialog.
                    DialogUtils.showStyledDialog(this,
                            DialogUtils.createMessageDialog(this,
                                    getString(R.string.note),
                                    getString(R.string.complete),
                                    null, null));
                    break;
                case R.id.change_location:
                    openPage(SelectLocation.class);
                    break;
                case R.id.change_signature:
                    openPage(ChangeDescription.class);
                    break;
                case R.id.security_center:
                    Intent intent = new Intent();
                    intent.setClass(this, SecurityCenter.class);
                    intent.putExtra(ExtraKeys.userId, userId);
                    startActivity(intent);
                    break;
                case R.id.share_qr_code:
                    ShareHelper helper = new ShareHelper(this);
                    helper.openQrCodePage(userId, 0, userId);
                    break;
                case R.id.membership:
                    Intent membershipIntent = new Intent();
                    membershipIntent.setClass(this, MembershipPayment.class);
                    membershipIntent.putExtra(ExtraKeys.userId, userId);
                    startActivity(membershipIntent);
                    break;
            }
        }
    }

    /**
     * Opens an edit page for this profile, passing userId under the userId extra, the one extra
     * each of these pages gets from here.
     */
    private void openPage(Class clz) {
        final Intent intent = new Intent();
        intent.setClass(this, clz);
        intent.putExtra(ExtraKeys.userId, userId);
        startActivity(intent);
    }
}
