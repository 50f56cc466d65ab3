package com.alnorex.weshare.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> Common edittext </p>
 * 
 */
public class EditTextPage extends BaseActivity {
    
    public static final String TAG = EditTextPage.class.getSimpleName();
    
    public TextView.OnEditorActionListener editorActionListener;
    
    /** Whether the keyboard is shown shortly after the page is created, true by default */
    public boolean autoShowKeyboard = true;
    
    /** True while a submit is in progress, so that it is not submitted twice */
    public boolean submitted;
    
    int accentColor;
    /**
     * Entry 0 is the panel's own field, which onCreate adds. The index-based helpers below that
     * use index 0 depend on it being there.
     */
    public List<EditPageViews> fields = new ArrayList<EditPageViews>();
    public ViewGroup contentContainer;
    private TextView titleView, errorView, hintView;
    public EditText editText;
    private ViewGroup extendLeftContainer, extendRightContainer;
    
    private Toast toast;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edittext_panel);
        
        accentColor = getResources().getColor(R.color.accent);
        
        contentContainer = (ViewGroup) findViewById(R.id.extend_text_panel);
        titleView = (TextView) findViewById(R.id.title_edit_text);
        editText = (EditText) findViewById(R.id.input_edit_text);
        hintView = (TextView) findViewById(R.id.private_hint);
        errorView = (TextView) findViewById(R.id.error_info);
        
        extendLeftContainer = (ViewGroup) findViewById(R.id.left_extend_container);
        extendRightContainer = (ViewGroup) findViewById(R.id.right_extend_container);
        
        editorActionListener = new PageEditorActionListener(this);
        editText.setOnEditorActionListener(editorActionListener);
        
        // Registers the built-in title, input and counter views as field 0.
        final EditPageViews views = new EditPageViews(this, (byte) 0);
        views.titleView = titleView;
        views.inputView = editText;
        views.counterView = hintView;
        fields.add(views);
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Set autoShowKeyboard before this runs, for example in a subclass's onCreate. The 200 ms
        // delay posts the keyboard request after the first layout pass.
        if (autoShowKeyboard) {
            editText.postDelayed(new ShowKeyboardRunnable(this), 200);
        }
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                cancelAndFinish();
                break;
            
            case R.id.action_confirm:
                submit();
                break;
            
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }
    
    public final void onContentSet() {
        showToast(getString(R.string.toast_saving));
    }
    
    private void showToast(String message) {
        // The previous toast is cancelled first, so a new message replaces it instead of waiting
        // behind it.
        ensureLoadingView();
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }
    
    /** Cancels the toast that is showing, if any */
    public final void ensureLoadingView() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
    
    public final void cancelAndFinish() {
        ensureLoadingView();
        finish();
    }
    
    public final void setResultText(String result) {
        final Intent result1 = new Intent();
        result1.putExtra(ExtraKeys.result, result);
        // Subclasses can add extras to the result here, before it is set.
        onPrepareResult(result1);
        setResult(RESULT_OK, result1);
    }
    
    public void onPrepareResult(Intent resultDate) {
        
    }
    
    private String getFieldText(int index) {
        // An index outside fields throws IndexOutOfBoundsException.
        return getInputField(index).getText().toString();
    }
    
    public final EditText getInputField(int index) {
        return fields.get(index).inputView;
    }
    
    /**
     * Add an {@link View extended View} to this {@link EditTextPage} <br/>
     * This view will be added at position 0
     * 
     * @param extendView the extend view to add
     * @see #addExtendViewAt(View, int)
     */
    public void addExtendView(View extendView) {
        addExtendViewAt(extendView, 0);
    }
    
    /**
     * Add an {@link View extended View} to this {@link EditTextPage} <br/>
     * 
     * @param extendView the extend view to add
     * @param position the position the view will be inserted, 1 for the left container or 0 for the right one
     */
    public final void addExtendViewAt(View extendView, int position) {
        if (extendView != null) {
            // A null view is ignored, and so is any position other than 0 or 1.
            if (position == 1) {
                extendLeftContainer.addView(extendView);
            } else if (position == 0) {
                extendRightContainer.addView(extendView);
            }
        }
    }
    
    /**
     * Remove an {@link View extended View} form this {@link EditTextPage} <br/>
     * <h4>IMPORTNAT</h4>
     * This method only works when the view added at position 0
     * 
     * @param extendView the extend view to remove
     * @see #addExtendViewAt(View, int)
     */
    public void removeExtendView(View extendView) {
        if (extendView != null) {
            // Only the right container is searched, so views added at position 1 are not removed.
            extendRightContainer.removeView(extendView);
        }
    }
    
    /**
     * @param title the title of the page
     * @param index the input field index in the page
     */
    public final void setFieldTitle(CharSequence title, int index) {
        final TextView title1 = fields.get(index).titleView;
        if (title == null) {
            title1.setVisibility(View.GONE);
        } else {
            title1.setVisibility(View.VISIBLE);
            title1.setText(title);
        }
    }
    
    public final void setFieldText(CharSequence text) {
        getInputField(0).setText(text);
        // Moves the cursor to the end of the new text.
        editText.setSelection(getFieldText(0).length());
    }
    
    public final void setFieldHint(CharSequence hint) {
        getInputField(0).setHint(hint);
    }
    
    /**
     * @param maxCount the max count of the input field
     */
    public final void setMaxLength(int maxCount) {
        final TextView hintView = fields.get(0).counterView;
        final EditText editText = getInputField(0);
        hintView.setVisibility(View.VISIBLE);
        // This replaces any filters already set on the field.
        editText.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(maxCount)
        });
        editText.addTextChangedListener(new CharCountWatcher(this, maxCount, hintView));
    }
    
    /**
     * @param errorHint the error text to show, or null to hide it
     */
    public final void setErrorText(String errorHint) {
        if (errorHint == null) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorHint);
        }
    }
    
    /**
     * Makes the first input field single line
     */
    public final void setFieldSingleLine() {
        getInputField(0).setSingleLine();
    }
    
    protected final void submit() {
        // Repeat presses are ignored until showErrorAndRetry clears the flag.
        if (submitted) {
            return;
        }
        final int size = fields.size();
        final String[] data = new String[size];
        for (int i = 0; i < size; i++) {
            data[i] = getFieldText(i);
        }
        // A single field passes its text. With more fields, onSubmitAll is called with no
        // arguments. Overrides should still set submitted, for example by calling super, or a
        // second press submits again.
        if (size == 1) {
            onSubmitSingle(data[0]);
        } else {
            onSubmitAll();
        }
    }
    
    /**
     * When this user presses the confirm button, If the {@link EditTextPage} is only contain one edittext field , this method will be called.
     * The submit value can be found by the parameter
     * 
     * @param result the input result
     */
    public void onSubmitSingle(String result) {
        submitted = true;
    }
    
    /**
     * When this user presses the confirm button, If the {@link EditTextPage} is contain an array of edittext field , this method will be called.
     */
    public void onSubmitAll() {
        submitted = true;
    }
    
    /**
     * Shows the saving toast
     */
    public void onValidationError(String errorString) {
        onContentSet();
    }
    
    /**
     * Shows the saving toast
     */
    public void onMultipleValues(String[] data) {
        onContentSet();
    }
    
    public final void finishWithResult(String result) {
        ensureLoadingView();
        // The result is set before finishing so the caller receives it.
        setResultText(result);
        cancelAndFinish();
    }
    
    public final void showErrorAndRetry(String message) {
        ensureLoadingView();
        showToast(message);
        // Re-enables submit so the user can try again after the error.
        submitted = false;
    }
    
}
