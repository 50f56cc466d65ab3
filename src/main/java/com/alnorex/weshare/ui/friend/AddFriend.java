/*
 * Entry screen for adding friends. The int passed under ExtraKeys.userId is kept in type and
 * forwarded under the same key to each screen opened here: a text search, three list screens
 * behind button1 to button3, and a QR code scan run through ShareHelper. The scan is started with
 * request code 0x1001, and onActivityResult hands the scanned result string back to the same
 * helper.
 */
package com.alnorex.weshare.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.qrcode.ShareHelper;
import com.umeng.analytics.MobclickAgent;

public class AddFriend extends BaseActivity implements View.OnClickListener {
    /**
     * Page name reported to the analytics agent on resume and on pause.
     */
    static final String TAG = AddFriend.class.getSimpleName();

    private EditText searchInput;
    /**
     * Value of the ExtraKeys.userId extra, -1 when absent, forwarded unchanged to every screen
     * opened here.
     */
    private int type;

    private ShareHelper scanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_friend);
        Intent intent = getIntent();
        type = intent.getIntExtra(ExtraKeys.userId,-1);

        // Search button and input
        ImageView searchButton = (ImageView) findViewById(R.id.btn_friend_search);
        searchInput = (EditText) findViewById(R.id.result);

        // Buttons of search contacts, around, random, scanQRCode

        TextView button1 = (TextView)findViewById(R.id.button1);
        TextView button2 = (TextView)findViewById(R.id.button2);
        TextView button3 = (TextView)findViewById(R.id.button3);
        TextView button4 = (TextView)findViewById(R.id.button4);

        //click listeners
        searchButton.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);

        // Set the listener of searchInput when input provided and click OK
        searchInput.setOnEditorActionListener(new AddFriendEditorListener(this));
        scanner = new ShareHelper(this);
        // Must equal the code checked in onActivityResult, or scan results are ignored.
        scanner.requestCode = 0x1001;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each page start here is paired with the page end in onPause.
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
        default:
            break;
        }

        // The home item still falls through to the superclass after going back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_friend_search:
            searchFriend();
            break;
        case R.id.button1:
        	//Go to ContactsFriends activity class on click
            Intent onIntent2 = new Intent();
            onIntent2.setClass(this, ContactsFriends.class);
            onIntent2.putExtra(ExtraKeys.userId, type);
            startActivity(onIntent2);
            break;            
        case R.id.button2:
        	//Go to NearbyFriends activity class on click
            Intent onIntent1 = new Intent();
            onIntent1.setClass(this, NearbyFriends.class);
            onIntent1.putExtra(ExtraKeys.userId, type);
            startActivity(onIntent1);
            break;
        case R.id.button3:
        	//Go to RandomFriends activity class on click
            Intent onIntent3 = new Intent();
            onIntent3.setClass(this, RandomFriends.class);
            onIntent3.putExtra(ExtraKeys.userId, type);
            startActivity(onIntent3);
            break;
        case R.id.button4:
           // The scan result comes back through onActivityResult with request code 0x1001.
           scanner.startQrCodeScan();
            break;
        }
    }

    /**
     *  Clears the search input and opens the search screen for the entered text
     */
    final void searchFriend() {
        // The input is cleared even when it holds nothing to search for; an empty string opens no
        // screen.
        String nonId = searchInput.getText().toString();
        searchInput.setText("");

        if (!TextUtils.isEmpty(nonId)){
            Intent intent = new Intent();
            intent.setClass(this, SearchFriend.class);
            intent.putExtra(ExtraKeys.userId, type);
            intent.putExtra(ExtraKeys.text, nonId);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so a cancelled scan or a result without data is ignored.
        if (requestCode == 0x1001 && resultCode == -1 && data != null) {
            Bundle bundle=data.getExtras();
            // The scanned text is read from the "result" extra and resolved together with the
            // forwarded id.
            String content = bundle.getString("result");
            scanner.handleScannedUrl(type, content);
        }
    }
}
