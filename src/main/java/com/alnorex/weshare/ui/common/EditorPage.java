/*
 * Lets the user edit one text value and hands it back to the caller. Intent extras set the title,
 * default and hint text, a note under the field, whether empty input is allowed, length bounds and
 * a textType flag set. onCreate applies these to the EditText, and the confirm item runs
 * onContentSet, which returns only a value that passes validation, as the textResult extra with
 * RESULT_OK. Home and back close the page without setting a result.
 */
package com.alnorex.weshare.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.PhoneUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * <p> Common edittext </p>
 * 
 */
public class EditorPage extends BaseActivity {
    
    /**
     * Prefix of the analytics page name, which joins this tag and the title.
     */
    static final String TAG = EditorPage.class.getSimpleName();
    
    private String title = null;
    private String defaultText = null;
    private String hintText = null;
    private String extraHint = null;
    private ViewGroup extendContainer = null;
    private EditText editText;
    
    /**
     * A maxLength of 0 adds no length filter, and a minLength of 0 lets text of any length pass.
     */
    private boolean allowEmpty = true;
    private int minLength = 0, maxLength = 0;
    
    /**
     * Flags of the text: 2 single line, 4 number, 8 checked for "@"
     */
    private int textType = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edittext_panel);
        
        final Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            defaultText = intent.getStringExtra("textDefault");
            hintText = intent.getStringExtra("textHint");
            extraHint = intent.getStringExtra("extraHint");
            allowEmpty = intent.getBooleanExtra("allowEmpty", true);
            // The default of 1 sets none of the 2, 4 or 8 bits, so the field stays multi-line,
            // free text and unchecked.
            textType = intent.getIntExtra("textType", 1);
            minLength = intent.getIntExtra("minLength", 0);
            maxLength = intent.getIntExtra("maxLength", 0);
        }
        onContentReady();
        
        editText = (EditText) findViewById(R.id.input_edit_text);
        // The error_info view holds the note under the field here: it shows extraHint, or is
        // hidden when there is none.
        final TextView privateHint = (TextView) findViewById(R.id.error_info);
        extendContainer = (ViewGroup) findViewById(R.id.right_extend_container);
        
        editText.setOnEditorActionListener(new EditorPageActionListener(this));
        
        if ((textType & 2) > 0) {
            editText.setSingleLine();
        }
        if ((textType & 4) > 0) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(11)
            });
        }
        if (defaultText != null) {
            editText.setText(defaultText);
            editText.setSelection(defaultText.length());
        }
        if (maxLength > 0) {
            // setFilters replaces the earlier array, so a positive maxLength also drops the
            // 11-digit limit set for numbers.
            editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxLength)
            });
        }
        if (hintText != null) {
            editText.setHint(hintText);
        }
        if (extraHint != null) {
            privateHint.setText(extraHint);
        } else {
            privateHint.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Each title is tracked as its own page, and onPause ends it under the same name.
        MobclickAgent.onPageStart(TAG + title);
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG + title);
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected final void onContentReady() {
        super.onContentReady();
        setTitle(title);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm_save, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            
            case R.id.action_confirm:
                onContentSet();
                break;
            
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed() {
        finish();
    }
    
    final void onContentSet() {
        // Trimming makes whitespace-only input count as empty, but the minLength check uses the
        // untrimmed length, so with minLength 3 "ab" is rejected while "ab " passes.
        final String value = editText.getText().toString();
        // check whether this content allow empty
        if (!allowEmpty && TextUtils.isEmpty(value.trim())) {
            Toast.makeText(this, R.string.please_enter, Toast.LENGTH_SHORT).show();
        } else if (value.length() < minLength) {
            Toast.makeText(this, String.format(getString(R.string.clipped_content_title_length), minLength), Toast.LENGTH_SHORT).show();
        } else {
            // validate the content by its type
            String result = value;
            // The number flag is checked before the mail flag, so a textType of 12 gets only the
            // phone check; empty input skips it and returns an empty string.
            if ((textType & 4) > 0) {
                if (!value.equals("")) {
                    // A null result rejects the input; otherwise the normalized text is returned
                    // in place of the typed text.
                    result = PhoneUtils.normalizePhoneNumber(value);
                    if (result == null) {
                        Toast.makeText(this, R.string.please_enter_true_phone, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else if ((textType & 8) > 0) {
                // The mail check only requires an "@" somewhere in the text.
                if (!value.contains("@")) {
                    ToastUtils.show(this, R.string.please_enter_true_mail);
                    return;
                }
            }
            // send back the result
            final Intent result1 = new Intent();
            result1.putExtra("textResult", result);
            setResult(RESULT_OK, result1);
            finish();
        }
    }
    
    public void addExtendView(View v) {
        // Adds to the right-hand container found in onCreate, so this must be called after
        // onCreate.
        extendContainer.addView(v);
        
    }
    
}
