/*
 * Screen for viewing and replacing an avatar, either the signed-in user's or a friend's. It shows
 * the current thumbnail at full screen width. A new image is picked and cropped through
 * MediaPickerActivity, scaled to a 125×125 JPEG, and uploaded with a progress dialog. When opened
 * with the first-login flag, the picker starts at once, and cancelling it closes the screen. The
 * active id, owner or friend, picks which avatar is shown and fetched.
 */
package com.alnorex.weshare.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.mediapicker.library.model.MediaType;
import com.alnorex.mediapicker.library.ui.MediaPickerActivity;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.ImageUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.widget.VolleyImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.util.List;

public class ChangeAvatar extends BaseActivity {

    private static final String TAG = ChangeAvatar.class.getSimpleName();

    /**
     * Request code that links the picker launch in ensureLoadingView to onActivityResult.
     */
    private static final int REQ_IMAGE_GALLERY = 1;

    TextView saveButton;
    private VolleyImageView avatarView;

    private int ownerId;
    private int targetId;
    private String inputPath;
    private String outputPath;
    private String tempPath;

    /**
     * Taken from the firstLogin extra.
     */
    private boolean fromPicker;
    private TextView nameView;

    /**
     * Shows a toast from a resource id, then saves the avatar of the active id to a file.
     */
    static void resetAvatar(ChangeAvatar avatar) {
        ToastUtils.showToast(avatar, R.string.hint_saving);
        // Keyed by getActiveId(), so a friend's avatar is fetched when targetId is set, else the
        // owner's.
        AvatarManager.fetchAvatarPath(new ChangeAvatarRequestCallback(avatar), avatar.getActiveId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_avatar);
        setSwipeEnabled(false);

        Intent intent = getIntent();
        ownerId = intent.getIntExtra(ExtraKeys.userId, -1);
        targetId = intent.getIntExtra(ExtraKeys.friendId, -1);
        fromPicker = intent.getBooleanExtra(ExtraKeys.firstLogin, false);

        // The picker writes its cropped image to this path.
        tempPath = FileUtils.getTempFilePath();

        View avatarRoot = findViewById(R.id.avatar_root);
        avatarRoot.setOnTouchListener(new ChangeAvatarTouchListener(this));

        avatarView = (VolleyImageView) findViewById(R.id.avatar);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Height is set to the screen width so the avatar shows as a square.
        avatarView.getLayoutParams().height = metrics.widthPixels;
        avatarView.requestLayout();

        int activeId = getActiveId();
        String path = AvatarManager.getThumbFileName(activeId);
        avatarView.setDefaultImageResId(R.drawable.default_avatar);
        // The toggler listens to the image load of the avatar view.
        avatarView.setImageLoadingListener(new ChangeAvatarButtonToggler(this));
        avatarView.setImageObject(path);

        nameView = (TextView) findViewById(R.id.editable_name);
        // A targetId of -1 means the owner's own avatar, so the name is made clickable; for a
        // friend the name is only shown, restyled, and is "" when the friend is not found.
        if (targetId == -1) {
            nameView.setOnClickListener(new ChangeAvatarClickListener(this));

        } else {
            User user = FriendService.getUserByIds(ownerId, targetId);
            String name;
            if (user == null) {
                name = "";
            } else {
                name = user.getDisplayName();
            }

            nameView.setText(name);
            nameView.setTextSize(18f);
            nameView.setTextColor(getResources().getColor(R.color.secondaryTextColor));
            nameView.setBackgroundColor(Color.TRANSPARENT);
        }

        saveButton = (TextView) findViewById(R.id.avatar_save_button);
        // Save starts disabled and uses its own upload click listener.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new ChangeAvatarUploadClickListener(this));

        if (fromPicker) {
            ensureLoadingView();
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

    /**
     * A targetId of -1 falls back to the owner: owner 7 and target -1 give 7, and target 12 gives
     * 12.
     */
    final int getActiveId() {
        return targetId == -1 ? ownerId : targetId;
    }

    /**
     * Opens the picker for one image, cropped 1:1, at most 500×500, saved to tempPath; the result
     * arrives in onActivityResult under REQ_IMAGE_GALLERY.
     */
    final void ensureLoadingView() {
        MediaOptions options = new MediaOptions();
        options.outputPath = tempPath;
        options.single = true;
        options.cropEnabled = true;
        options.aspectWidth = 1;
        options.aspectHeight = 1;
        options.maxWidth = 500;
        options.maxHeight = 500;

        Intent intent = new Intent();
        intent.setClass(this, MediaPickerActivity.class);
        intent.putExtra(MediaExtras.TYPE, MediaType.IMAGE);
        intent.putExtra(MediaExtras.OPTIONS, options);
        startActivityForResult(intent, REQ_IMAGE_GALLERY);
    }

    /**
     * Decodes the chosen file, scales it to a 125×125 thumbnail and writes it as JPEG at quality
     * 100 to a new temp path; any exception returns false.
     */
    private boolean saveAvatar(String selectedImage) {
        inputPath = selectedImage;
        outputPath = FileUtils.getTempFilePath();

        Bitmap source = BitmapFactory.decodeFile(inputPath);
        Bitmap thumb = ImageUtils.scaleBitmap(source, 125, 125);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputPath);
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            return false;
        } finally {
            // The stream is closed again in case an exception skipped the close above; both
            // bitmaps are recycled on every path.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            source.recycle();
            thumb.recycle();
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is processed; the first returned path is used.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data != null) {
                List<String> mediaFiles = data.getStringArrayListExtra(MediaExtras.RESULT);
                String selectedImage = mediaFiles.get(0);
                // A failed thumbnail write ends here without showing a message or uploading.
                if (!saveAvatar(selectedImage)) {
                    return;
                }

                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(getString(R.string.uploading_avatar));
                // The dialog cannot be cancelled and is handed to the upload callback.
                dialog.setCancelable(false);
                DialogUtils.showStyledDialog(this, dialog);
                ChangeAvatarUploadCallback callback = new ChangeAvatarUploadCallback(this, dialog);
                // Both the thumbnail at outputPath and the picked image at inputPath are sent,
                // under ownerId.
                AvatarManager.uploadAvatar(callback, ownerId, outputPath, inputPath);
            }
        } else if (fromPicker) {
            // A cancelled picker closes the screen only in first-login mode; otherwise the screen
            // stays open.
            finish();
        }
    }
}
