/*
 * Shows an about screen with the installed version name, an underlined link and a logo that reacts
 * to clicks and long clicks. Those listeners receive this page and call back into the static
 * helpers to open the website or show an info dialog. The options menu covers Up navigation and a
 * store rating link. Analytics page start and end calls are paired in onResume and onPause.
 */
package com.alnorex.weshare.ui.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.DisplayUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutPage extends BaseActivity {
    private static final String TAG5 = AboutPage.class
            .getSimpleName();
    private final int pageCount = 3;
    int selectedIndex = -1;

    // Invoked from this page's click listeners.
    static void openWebsite(AboutPage page) {
        // Only the scheme is added here, so the about_website resource has to hold the address
        // without one.
        String url = "http://" + page.getString(R.string.about_website);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        page.startActivity(intent);
    }

    static void showAboutDialog(AboutPage page) {
        LinearLayout layout = new LinearLayout(page);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(page);
        message.setText(R.string.about_hint);
        message.setTextSize(18.0F);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(page.getResources().getColor(R.color.theme_color));
        // 15dp is converted to pixels for the current density, so the top and bottom padding look
        // the same on every screen.
        int padding = DisplayUtils.dpToPx(page, 15.0F);
        message.setPadding(0, padding, 0, padding);
        layout.addView(message);
        Dialog dialog = new AlertDialog.Builder(page).setView(layout).setPositiveButton(R.string.ok, null).create();
        dialog.show();
        // Styling runs after show(), because an AlertDialog creates its window and buttons only
        // when it is shown.
        DialogUtils.styleDialog(page, dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_about);

        // If the package lookup fails, the version name is empty, and the label then ends with a
        // trailing space.
        String versionName = getString(R.string.app_version) + " " + onContentSet();
        ((TextView) findViewById(R.id.app_version)).setText(versionName);

        TextView submitChange = (TextView) findViewById(R.id.change_regist);
        submitChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        submitChange.setOnClickListener(new AboutPageClickListener(this));

        ImageView logo = (ImageView) findViewById(R.id.app_title);
        logo.setClickable(true);
        logo.setOnClickListener(new AboutPageCycleListener(this));
        logo.setOnLongClickListener(new AboutPageLongClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and end calls bracket the visible period, so each onResume pairs with the
        // onPause below.
        MobclickAgent.onPageStart(TAG5);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG5);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about, menu);
        return super
                .onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item
                .getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_star:
                // The market: URI needs an installed store app to handle it, and without one
                // startActivity throws.
                try {
                    String str = "market://details?id=" + getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(str));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The missing-store case is reported with a toast rather than letting the
                    // exception end the activity.
                    ToastUtils.show(this, R.string.error_no_market);
                }
        }

        // Every item, handled or not, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reads versionName from this app's own PackageInfo; the flags value 0 requests no extra
     * package data.
     */
    private String onContentSet() {
        String str = "";
        try {
            PackageInfo localPackageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            str = localPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return str;
    }
}
