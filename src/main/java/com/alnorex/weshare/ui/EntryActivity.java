/*
 * Passes every launch, first or repeated, to Login with all extras of the incoming intent copied.
 * It then finishes at once, so only Login stays in the back stack.
 */
package com.alnorex.weshare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alnorex.weshare.ui.app.Login;

public class EntryActivity extends Activity {
  public static final String TAG = EntryActivity.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    onNewIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    Intent it = new Intent();
    it.setClass(this, Login.class);
    it.putExtras(intent);
    startActivity(it);
    finish();
  }
}
