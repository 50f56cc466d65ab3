/*
 * Lets the user ask for a password reset by email. submitEmail checks the address against a
 * pattern, then sends it through ApiRequest with command 58 and hides the keyboard. The reply
 * comes back as a Message to handler, which passes it to ResetResultCallback. handleResult turns a
 * reply string into one of several toasts. Back and up both close with a slide animation, and a
 * touch outside the focused text field hides the keyboard.
 */
package com.alnorex.weshare.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnorex.weshare.R;
import com.alnorex.weshare.net.ApiRequest;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.KeyboardUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends BaseActivity {
    public static final String TAG = ResetPassword.class.getSimpleName();

    EditText emailField;
    Button submitButton;

    /**
     * Created at construction, so replies are handled on the thread that built the activity, where
     * the views can be changed.
     */
    Handler handler = new Handler(new ResetResultCallback(this));

    /**
     * The reply's string form is either the literal DEFAULT or a JSON object. A cmd of 100 clears
     * the field, 106 gets its own toast, and any other or missing cmd (optInt gives -1) gets a
     * generic toast. Text that is neither DEFAULT nor valid JSON throws JSONException.
     */
    static void handleResult(ResetPassword activity, Message message) throws JSONException {
        String result = message.obj.toString();
        if (result.equals("DEFAULT")) {
            ToastUtils.show(activity, 2131558804);
        } else {
            int cmd = new JSONObject(result).optInt("cmd", -1);
            if (cmd == 100) {
                // The field is cleared only on cmd 100, so the typed address stays for a retry
                // after any other outcome.
                activity.emailField.setText("");
                ToastUtils.show(activity, 2131558715);
            } else if (cmd == 106) {
                ToastUtils.show(activity, 2131558526);
            } else {
                ToastUtils.show(activity, 2131559014);
            }
        }
    }

    /**
     * An address that fails the pattern only shows a toast, and no request is sent.
     */
    static void submitEmail(ResetPassword activity) {
        String email = activity.emailField.getText().toString();
        if (!email.matches("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$")) {
            ToastUtils.show(activity, 2131558879);
        } else {
            try {
                JSONObject params = new JSONObject();
                params.put("email", email);
                // The send is asynchronous, so the reply reaches handler later, while the toast
                // below shows at once.
                new ApiRequest().send(58, params, activity.handler);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This sits after the try block, so it runs whether or not building params threw.
            KeyboardUtils.hideSoftInput(activity, activity.emailField);
            ToastUtils.show(activity, 2131558910);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        emailField = (EditText) findViewById(R.id.email);
        submitButton = (Button) findViewById(R.id.continue_button);

        emailField.setOnEditorActionListener(new EmailEditorActionListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeScreen();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * Both back and up use this, so both play the slide-out animation after finish().
     */
    private void closeScreen() {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // Focus is read before dispatch and the event is dispatched first, so views get the touch
        // before the keyboard check runs.
        boolean cosumed = super.dispatchTouchEvent(event);
        boolean shouldHideKeyboard = false;
        // Hide the keyboard when a touch lands outside the focused text field
        if (null != view && view instanceof EditText) {
            int coords[] = {0, 0};
            view.getLocationInWindow(coords);
            int left = coords[0];
            int top = coords[1];
            int bottom = coords[1] + view.getHeight();
            int right = coords[0] + view.getWidth();

            // A touch on the border counts as outside. For example, a field at left 20 with width
            // 100 keeps the keyboard only for x from 21 to 119.
            shouldHideKeyboard = event.getX() <= left || event.getX() >= right
                    || event.getY() <= top || event.getY() >= bottom;
        }
        if (shouldHideKeyboard) {
            KeyboardUtils.hideSoftInput(this, view);
        }
        // Hiding the keyboard never consumes the event; the normal dispatch result is returned.
        return cosumed;
    }

}
