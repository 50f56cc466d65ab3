/*
 * Short-lived activity that forwards a share from its starting Intent to the Weibo client as an
 * ACTION_SEND with the image file as stream and a built text, then closes whether or not that
 * worked.
 */
package com.alnorex.weshare.wbapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;

import java.io.File;

/**
 * Hands a share to the Weibo client: the image, and as text the title, description and link.
 */
public class WBEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        // With no link the text is the description alone; with one, it is title, description and
        // link joined by single spaces, so title "Trip", description "Sunset", link "u" give "Trip
        // Sunset u".
        String text = TextUtils.isEmpty(in.getStringExtra(ExtraKeys.url)) ? in.getStringExtra(ExtraKeys.description)
                : in.getStringExtra(ExtraKeys.title) + " " + in.getStringExtra(ExtraKeys.description) + " " + in.getStringExtra(ExtraKeys.url);
        Intent send = new Intent(Intent.ACTION_SEND).setPackage("com.sina.weibo").setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(in.getStringExtra(ExtraKeys.filePath))))
                .putExtra(Intent.EXTRA_TEXT, text);
        try {
            startActivity(send);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.weibo_not_installed, Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths, so this activity never stays on screen.
        finish();
    }
}
