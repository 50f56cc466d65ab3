/*
 * Lets the user pick an event banner: one of the built-in codes 1 to 7 shown in a list, or a
 * custom image cropped through the media picker. The caller passes the current code and, for a
 * custom banner, its file path, and the matching row is preselected. The screen returns the chosen
 * code, or code 0 with the path of a newly cropped image. A cancelled crop deletes the file unless
 * it is the caller's existing custom banner.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.mediapicker.library.model.MediaType;
import com.alnorex.mediapicker.library.ui.MediaPickerActivity;
import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.ImageGridAdapter;
import com.alnorex.weshare.util.DensityUtils;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.ImageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectEventBanner extends BaseActivity {

    public static final String TAG = com.alnorex.weshare.ui.event.SelectEventBanner.class
            .getSimpleName();
    /**
     * Entry 0 is skipped when the list is filled, so the rows hold codes 1 to 7; code 0 is
     * returned only by finishWithResult(true).
     */
    private static final int[] bannerIds = {
            0, 1, 2, 3, 4, 5, 6, 7};
    private ImageGridAdapter adapter;
    private ListView listView;

    /**
     * Output file for a cropped banner: the caller's path, or a fresh temp file path when none was
     * given.
     */
    String bannerPath;
    /**
     * Code to preselect; -1 matches no row.
     */
    private int selectedId;

    // Opens the media picker to crop a custom banner into bannerPath.
    static void pickCustomBanner(SelectEventBanner banner) {
        MediaOptions options = new MediaOptions();
        options.outputPath = banner.bannerPath;
        options.cropEnabled = true;
        // The crop is fixed at 5:2, the same ratio as the 640 by 256 size that onActivityResult
        // scales to.
        options.aspectWidth = 5;
        options.aspectHeight = 2;
        Intent intent = new Intent();
        intent.setClass(banner, MediaPickerActivity.class);
        intent.putExtra(MediaExtras.EXTRA_MEDIA_TYPE, MediaType.IMAGE);
        intent.putExtra(MediaExtras.EXTRA_OPTIONS, options);
        // Request code 4100 is matched in onActivityResult to pick up the crop.
        banner.startActivityForResult(intent, 4100);
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_event_banner);

        Intent intent = getIntent();
        bannerPath = intent.getStringExtra(ExtraKeys.filePath);
        selectedId = intent.getIntExtra(ExtraKeys.code, -1);

        // A custom banner has no row in the list, so its code becomes -1, like a missing extra.
        if (selectedId == 0) {
            //0 if custom event banner;
            selectedId = -1;
        }

        if (bannerPath == null) {
            bannerPath = FileUtils.getTempFilePath();
        }

        View header = LayoutInflater.from(this).inflate(R.layout.header_select_event_banner, null);
        header.findViewById(R.id.useCustomPlacard)
                .setOnClickListener(new SelectEventBannerClickListener(this));

        adapter = new ImageGridAdapter();
        listView = (ListView) findViewById(R.id.list);
        // The header is added before setAdapter, because older Android versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

        int padding15 = DensityUtils.dp2px(this, 15);
        int padding10 = DensityUtils.dp2px(this, 10);
        listView.setPadding(padding15, 0, padding15, padding10);
        listView.setDividerHeight(padding10);

        List<Integer> imageResIds = new ArrayList<>();

        for (int i = 1; i < bannerIds.length; i++) {
            imageResIds.add(bannerIds[i]);
        }

        adapter.imageResIds.clear();
        adapter.imageResIds.addAll(imageResIds);
        adapter.notifyDataSetChanged();

        int count = adapter.getCount();

        // Selects the row whose code equals selectedId; with -1 no row matches.
        for (int i = 0; i < count; i++) {
            int resId = adapter.getResId(i);

            if (resId == selectedId) {
                adapter.setSelectedPosition(i);
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_background, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_choose:
                finishWithResult(false);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * With isNew true it returns code 0 with the banner path; with false it returns the code of
     * the row at selectedPosition.
     */
    private void finishWithResult(final boolean isNew) {
        Intent intent = new Intent();

        if (isNew) {
            intent.putExtra(ExtraKeys.code, 0);
            intent.putExtra(ExtraKeys.filePath, bannerPath);
        } else {
            int position = adapter.selectedPosition;
            int bannerCode = adapter.getResId(position);
            intent.putExtra(ExtraKeys.code, bannerCode);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are left to the superclass call above.
        if (requestCode == 4100) {
            if (data != null) {
                // Only the first returned path is used; it replaces bannerPath, so
                // finishWithResult(true) returns the picked file.
                bannerPath = data.getStringArrayListExtra(MediaExtras.EXTRA_SELECTED_PATHS).get(0);
                // The image is scaled to 640 by 256 and, when it loads, written back to the same
                // path through saveJpegUnder50Kb.
                Bitmap bitmap = ImageUtils.getInstance()
                        .loadScaledBitmap(bannerPath, 640, 256);

                if (bitmap != null) {
                    ImageUtils.saveJpegUnder50Kb(bitmap, bannerPath);
                }

                // A result is returned even if the bitmap failed to load, with the path as picked.
                finishWithResult(true);
            } else {
                // With no data, the file at bannerPath is removed if it exists.
                File tempFile = new File(bannerPath);

                // A path passed in with code 0 is the caller's custom banner, which stays.
                if (tempFile.exists() && !(getIntent().hasExtra(ExtraKeys.filePath) && getIntent().getIntExtra(ExtraKeys.code, -1) == 0)) {
                    tempFile.delete();
                }
            }
        }
    }
}
