/*
 * Sets up a membership purchase form with two fixed options, a custom amount field and two payment
 * methods. Listeners call static helpers that keep one option and one method checked by hand.
 * onContentSet maps the selection to an amount: 5 or 50 for the fixed options, or five times a
 * custom number. Submitting only shows a toast, asking for an amount when it is 0 and otherwise
 * reporting that payment is not yet available.
 */
package com.alnorex.weshare.ui.app;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.DisplayUtils;
import com.alnorex.weshare.util.KeyboardUtils;
import com.alnorex.weshare.util.ToastUtils;

public class MembershipPayment extends BaseActivity {
    public static final String TAG8 = MembershipPayment.class.getSimpleName();
    RadioButton[] membershipButtons;
    EditText customAmountInput;
    /**
     * Tapping this container goes to MembershipPaymentFocusClickListener, while focus changes on
     * the input go to a separate listener.
     */
    private View customAmountContainer;
    RadioButton[] paymentMethodButtons;

    // Invoked from this page's listeners.
    static void submitPayment(MembershipPayment payment) {
        // Only the custom path can produce 0, when the field is empty or not a number.
        if (payment.onContentSet() == 0L) {
            ToastUtils.show(payment, R.string.payment_enter_amount);
        } else {
            ToastUtils.show(payment, R.string.payment_coming_soon);
        }
    }

    // Index 2 stands for the custom amount field.
    static void selectMembership(MembershipPayment payment, int index) {
        // Index 2 unchecks both fixed options, and the amount then falls through to the custom
        // field.
        for (int i = 0; i < 2; i++) {
            payment.membershipButtons[i].setChecked(i == index);
        }
        if (index != 2) {
            // For a fixed option the custom input loses focus and the keyboard is hidden, while a
            // custom selection keeps both.
            payment.customAmountInput.clearFocus();
            KeyboardUtils.hideSoftInput(payment, payment.customAmountInput);
        }
    }

    static void showPaymentSummary(MembershipPayment payment) {
        long amount = payment.onContentSet();
        int method = 0;
        // The first checked method wins; with neither checked the summary names WeChat.
        for (int i = 0; i < 2; i++) {
            if (payment.paymentMethodButtons[i].isChecked()) {
                method = i;
                break;
            }
        }
        String methodName = method == 0 ? "微信" : "支付宝";
        ToastUtils.show(payment, String.format("金额：%d, 支付方式：%s", Long.valueOf(amount), methodName));
    }

    static void selectPaymentMethod(MembershipPayment payment, int index) {
        // Each button is set explicitly, so only the given index stays checked.
        for (int i = 0; i < 2; i++) {
            payment.paymentMethodButtons[i].setChecked(i == index);
        }
    }

    static void showMembershipInfoDialog(MembershipPayment payment) {
        TextView message = new TextView(payment);
        int padding = DisplayUtils.dpToPx(payment, 16.0F);
        message.setPadding(padding, padding, padding, padding);
        // The HTML string is rendered with clickable links inside a scrollable dialog.
        message.setText(Html.fromHtml(payment.getString(R.string.payment_membership_info)));
        message.setMovementMethod(LinkMovementMethod.getInstance());
        ScrollView scrollView = new ScrollView(payment);
        scrollView.addView(message);
        DialogUtils.showDialog(payment,
                new AlertDialog.Builder(payment).setView(scrollView).setPositiveButton(R.string.got_it, null).create());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_membership_payment);

        Button back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new MembershipPaymentBackListener(this));
        back.setOnLongClickListener(new MembershipPaymentLongClickListener(this));

        TextView submit = (TextView) findViewById(R.id.membership_terms);
        submit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        submit.setOnClickListener(new MembershipPaymentResetListener(this));

        membershipButtons = new RadioButton[2];
        membershipButtons[0] = (RadioButton) findViewById(R.id.membership1);
        membershipButtons[1] = (RadioButton) findViewById(R.id.membership2);

        // Both the row layouts and the radio buttons themselves route clicks into the selection
        // helpers.
        findViewById(R.id.membership1_layout).setOnClickListener(new MembershipPaymentFirstListener(this));
        findViewById(R.id.membership2_layout).setOnClickListener(new MembershipPaymentSecondTabListener(this));
        for (int i = 0; i < 2; i++) {
            // Each button passes its index, 0 or 1, so the listener can select that option.
            membershipButtons[i].setOnClickListener(new MembershipPaymentIndexClickListener(this, i));
        }

        customAmountContainer = findViewById(R.id.membership_custom_amount);
        customAmountInput = (EditText) findViewById(R.id.membership_custom_amount_input);
        customAmountContainer.setOnClickListener(new MembershipPaymentFocusClickListener(this));
        customAmountInput.setOnFocusChangeListener(new MembershipPaymentFocusChangeListener(this));

        paymentMethodButtons = new RadioButton[2];
        paymentMethodButtons[0] = (RadioButton) findViewById(R.id.wechat);
        paymentMethodButtons[1] = (RadioButton) findViewById(R.id.alipay);

        findViewById(R.id.wechat_layout).setOnClickListener(new MembershipPaymentFirstTabListener(this));
        findViewById(R.id.alipay_layout).setOnClickListener(new MembershipPaymentSecondListener(this));
        for (int i = 0; i < 2; i++) {
            paymentMethodButtons[i].setOnClickListener(new MembershipPaymentAmountListener(this, i));
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    final long onContentSet() {
        // The starting value of 5 is the price for option 0, which the switch leaves unchanged
        // through its default branch.
        long l = 5;
        // With no membership option checked the custom amount is used.
        int i = 0;
        // i stops at the first checked option, or reaches 2 when neither is checked.
        while (i < 2 && !membershipButtons[i].isChecked()) {
            i++;
        }
        switch (i) {
            case 1:
                l = 50;
                break;
            case 2: {
                String str = customAmountInput.getText().toString();

                if (!TextUtils.isEmpty(str)) {
                    try {
                        // The custom number is multiplied by 5, for example "3" gives 15, while
                        // unparsable text gives 0.
                        l = Long.parseLong(str) * 5;
                    } catch (NumberFormatException exception) {
                        l = 0;
                    }
                } else {
                    l = 0;
                }
                break;
            }
            default:
                break;
        }

        return l;

    }
}
