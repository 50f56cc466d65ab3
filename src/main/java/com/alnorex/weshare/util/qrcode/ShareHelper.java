/*
 * Drives QR code sharing for one activity: opening the page that shows a code, saving a code
 * image, starting the scanner, and acting on a scanned link. handleScannedUrl stores the scanning
 * user's id and the link, parses the link with ShareUrl, and starts a user or event lookup. That
 * lookup's callback calls showShareDialog. The dialog stores the looked-up user or event in fields
 * that ConfirmClickListener and the request callbacks read later, together with the shared
 * progressDialog. A link that is neither kind is shown as text with a copy button.
 */
package com.alnorex.weshare.util.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.adapter.EventAdapter2;
import com.alnorex.weshare.ui.adapter.PhotoDynamicHolder;
import com.alnorex.weshare.ui.adapter.ViewMode;
import com.alnorex.weshare.ui.common.QRCodeCamera;
import com.alnorex.weshare.ui.common.QRCodePage;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.widget.VolleyImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * 分享二维码辅助类
 * <p>用于获取分享二维码页面、保存二维码图片、扫描二维码等行为
 * <p>用于显示分享信息提示框
 */
public final class ShareHelper {
    /**
     * Package-visible so the dialog listeners and callbacks can show toasts, dialogs and screens
     * on it.
     */
    Activity activity = null;
    /**
     * 二维码扫描请求码
     */
    public int requestCode = 10001;

    private Fragment fragment = null;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Start QrCodePage
     *
     * @param userId  用户Id
     * @param type    类型用于标识，0:用户 1:活动
     * @param quoteId 如果type=0则是好友Id，如果type=1则是活动Id
     */
    public final void openQrCodePage(int userId, int type, int quoteId) {
        Intent intent = new Intent();
        intent.setClass(activity, QRCodePage.class);
        // quoteId travels under the objectId key, beside the user id and type.
        intent.putExtra(ExtraKeys.userId, userId);
        intent.putExtra(ExtraKeys.objectId, quoteId);
        intent.putExtra(ExtraKeys.type, type);
        activity.startActivity(intent);
    }

    /**
     * 保存二维码图片
     *
     * @param bitmap 图片
     * @param type   0:用户 1:活动
     * @return 图片路径 如果保存失败返回null
     */
    public final String saveQrCodeImage(Bitmap bitmap, int type) {
        String outPutPath;
        // Any type other than 0 is named as an event.
        String typeName = type == 0 ? "user" : "event";
        try {
            // Images go into the camera directory, which is created with any missing parents on
            // first use.
            File file = new File(FileUtils.getCameraDir());
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name combines the type and a generated timestamp, for example
            // qrshare_event_<timestamp>.png.
            outPutPath = file + "/qrshare_" + typeName + "_" + FileUtils.generateTimestampName() + ".png";
            FileOutputStream fos = new FileOutputStream(outPutPath);
            try {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                // Closed in finally so the stream is released even if compress or flush throws.
                fos.close();
            }
            ToastUtils.showLongToast(activity, activity.getString(R.string.prompt_save_photos_success, outPutPath));
        } catch (Exception e) {
            outPutPath = null;
        }
        return outPutPath;
    }

    /**
     * 扫描二维码
     */
    public final void startQrCodeScan() {
        Intent intent = new Intent(activity, QRCodeCamera.class);
        // A set fragment launches the scanner itself, so the result goes to that fragment's
        // onActivityResult.
        if (fragment == null)
            activity.startActivityForResult(intent, requestCode);
        else
            fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Stored by handleScannedUrl and reused as the check-in link when ConfirmClickListener joins
     * an event directly.
     */
    String url;
    /**
     * Id of the scanning user, passed as the acting user to every service call in this flow.
     */
    int sourceId;

    /**
     * 扫描二维码后对二维码链接的处理
     *
     * @param userId 用户Id
     * @param url    二维码链接
     */
    public final void handleScannedUrl(int userId, String url) {
        // Saved before the lookup because the callbacks and listeners read sourceId and url from
        // this helper later.
        sourceId = userId;
        this.url = url;
        // parse never returns null. A link it does not recognize comes back with type -1 and
        // reaches the default branch.
        ShareUrl shareUrl = ShareUrl.parse(url);
        switch (shareUrl.type) {
            case 0:
                // User
                progressDialog = DialogUtils.createProgressDialog(activity);
                int friendId = shareUrl.id;
                DialogUtils.showStyledDialog(activity, progressDialog);
                FriendService.fetchFriendInfo(sourceId, friendId, new UserLookupCallback(this));
                break;
            case 1:
                // Event
                progressDialog = DialogUtils.createProgressDialog(activity);
                int eventId = shareUrl.id;
                DialogUtils.showStyledDialog(activity, progressDialog);
                EventService.fetchEventDetail(sourceId, eventId, new EventLookupCallback(this));
                break;
            default:
                // Others
                TextView textView = new TextView(activity);
                textView.setText(url);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setPadding(20, 25, 20, 25);
                AlertDialog alertDialog = DialogUtils.createCustomDialog(activity, activity.getString(R.string.prompt_title),
                        null, textView, activity.getString(R.string.copy), new CopyTextClickListener(this, textView),
                        activity.getString(R.string.close));
                DialogUtils.showStyledDialog(activity, alertDialog);
                break;
        }
    }

    /**
     * Set by showShareDialog and read by ConfirmClickListener when it sends the request.
     */
    User user;
    Event event;
    ProgressDialog progressDialog;

    /**
     * 显示分享信息对话框
     *
     * @param type 0:用户 1:活动
     * @param obj  用户或活动
     */
    final void showShareDialog(int type, Object obj) {
        // Builds a preview of the user or event, a hidden message area below it and a scrollable
        // dialog around both. DialogShowListener then drives the dialog's buttons.
        View view;
        int positiveButtonStringRes;
        if (type == 0) {
            user = (User) obj;
            // Reuses the user list row. Its own add-friend button is hidden because the dialog's
            // positive button takes that role.
            view = LayoutInflater.from(activity).inflate(R.layout.user_list_item, null);
            view.setPadding(0, 0, 0, 0);
            TextView nameTextView = (TextView) view.findViewById(R.id.fd_name);
            ImageView genderImageView = (ImageView) view.findViewById(R.id.fd_gender);
            VolleyImageView avatarImageView = (VolleyImageView) view.findViewById(R.id.fd_avatar);
            TextView locationTextView = (TextView) view.findViewById(R.id.fd_location);
            TextView signatureTextView = (TextView) view.findViewById(R.id.fd_signature);
            Button btn_request = (Button) view.findViewById(R.id.fd_add_friend);
            btn_request.setVisibility(View.GONE);
            String avatar = AvatarManager.getAvatarName(user.userId);
            avatarImageView.setDefaultImageResId(R.drawable.yuanban);
            avatarImageView.setImageObject(avatar);
            nameTextView.setText(user.getDisplayName());
            locationTextView.setText(user.location);
            signatureTextView.setText(user.signature);
            if (user.isMale()) {
                genderImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_male));
            } else {
                genderImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_female));
            }
            positiveButtonStringRes = R.string.im_dialog_button_add_friend;
        } else {
            event = (Event) obj;
            // Renders the event through the list adapter as a one-item list, then hides the photos
            // and action bar for a compact card.
            EventAdapter2 adapter = new EventAdapter2(activity, ViewMode.TYPE_PRIMARY);
            adapter.setEvents(Arrays.asList(new Event[]{event}));
            view = adapter.getView(0, null, null);
            PhotoDynamicHolder holder = (PhotoDynamicHolder) view.getTag();
            holder.photoContainer.setVisibility(View.GONE);
            holder.actionBar.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(Color.WHITE);

            positiveButtonStringRes = R.string.im_dialog_button_join;
        }
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        EditText editText = new EditText(activity);
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(10, 5, 5, 10);
        // Hidden until the first positive tap, when ConfirmClickListener makes it visible.
        ll.setVisibility(View.GONE);
        TextView textView = new TextView(activity);
        textView.setText(type == 0 ? R.string.prompt_add_friend : R.string.prompt_join_event);
        ll.addView(textView);
        ll.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout l = new LinearLayout(activity);
        l.setOrientation(LinearLayout.VERTICAL);
        l.addView(view, layoutParam);
        l.addView(ll, layoutParam);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(l);
        AlertDialog alertDialog = DialogUtils.createCustomDialog(activity, activity.getString(R.string.prompt_title),
                null, scrollView, activity.getString(positiveButtonStringRes), null,
                activity.getString(R.string.close));
        // The send label, passed to DialogShowListener as the title the positive button switches
        // to.
        String positiveButtonString = activity.getString(R.string.send);
        // Set before showing, because the button handlers can be attached only once the dialog is
        // shown.
        alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog, positiveButtonString, type, ll, editText));
        DialogUtils.showStyledDialog(activity, alertDialog);

        Window window = alertDialog.getWindow();
        // Clearing these flags lets the EditText inside the custom dialog view bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Done after showing, when getButton returns the buttons. An existing friend or an already
        // joined event leaves the positive button disabled, so no request can be sent.
        if (type == 0) {
            if (user.isFriend())
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        } else {
            if (event.isIn)
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
    }
}
