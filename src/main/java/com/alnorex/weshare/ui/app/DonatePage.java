/*
 * Builds a donation form from seven preset amount radio buttons spread over two rows, a custom
 * amount field and two payment method buttons. Each control's listener calls a static helper that
 * checks one button and clears the rest by hand, so exactly one choice stays selected across
 * separate parent layouts. onContentSet turns the current selection into an amount. Submitting
 * only shows a toast, either asking for an amount or reporting that payment is not yet available.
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
import android.view.ViewGroup;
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

public class DonatePage extends BaseActivity {
    public static final String TAG6 = MembershipPayment.class.getSimpleName();
    /**
     * Parallel to amountButtons: button i shows and returns amounts[i], for example index 2 gives
     * 100.
     */
    private static final int[] amounts = new int[]{20, 50, 100, 200, 300, 500, 1000};
    View customAmountLayout;
    EditText customAmountInput;
    /**
     * Seven entries, four from the first row and three from the second, filled in onCreate.
     */
    RadioButton[] amountButtons;
    /**
     * Index 0 is WeChat and index 1 is Alipay; showPaymentSummary's name lookup depends on this
     * order.
     */
    RadioButton[] paymentMethodButtons;

    // Invoked from this page's listeners.
    static void submitPayment(DonatePage page) {
        // A zero amount means no preset is checked and the custom field is empty, unparsable or
        // literally 0.
        if (page.onContentSet() == 0L) {
            ToastUtils.show(page, R.string.payment_enter_amount);
        } else {
            ToastUtils.show(page, R.string.payment_coming_soon);
        }
    }

    static void showPaymentSummary(DonatePage page) {
        long amount = page.onContentSet();
        int method = 0;
        // The first checked method wins; if neither is checked, method stays 0 and the summary
        // names WeChat.
        for (int i = 0; i < 2; i++) {
            if (page.paymentMethodButtons[i].isChecked()) {
                method = i;
                break;
            }
        }
        String methodName = method == 0 ? "微信" : "支付宝";
        ToastUtils.show(page, String.format("金额：%d, 支付方式：%s", Long.valueOf(amount), methodName));
    }

    /**
     * Every button is set explicitly so only the given index stays checked; an index outside 0–1
     * unchecks both.
     */
    static void selectPaymentMethod(DonatePage page, int index) {
        for (int i = 0; i < 2; i++) {
            page.paymentMethodButtons[i].setChecked(i == index);
        }
    }

    static void showDonateInfoDialog(DonatePage page) {
        TextView message = new TextView(page);
        int padding = DisplayUtils.dpToPx(page, 16.0F);
        message.setPadding(padding, padding, padding, padding);
        // The donate_info text is parsed as HTML, and LinkMovementMethod makes its links tappable
        // inside the scrollable dialog.
        message.setText(Html.fromHtml(page.getString(R.string.donate_info)));
        message.setMovementMethod(LinkMovementMethod.getInstance());
        ScrollView scrollView = new ScrollView(page);
        scrollView.addView(message);
        DialogUtils.showDialog(page,
                new AlertDialog.Builder(page).setView(scrollView).setPositiveButton(R.string.got_it, null).create());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_donate);

        Button back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new DonatePageBackClickListener(this));
        back.setOnLongClickListener(new DonatePageLongClickListener(this));

        TextView submit = (TextView) findViewById(R.id.submit);
        submit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        submit.setOnClickListener(new DonatePageSubmitClickListener(this));

        ViewGroup amountLayout1 = (ViewGroup) findViewById(R.id.amount_layout1);
        ViewGroup amountLayout2 = (ViewGroup) findViewById(R.id.amount_layout2);

        View amountLayout1Child = amountLayout1.getChildAt(0);
        DonatePageLayoutListener donatePageLayoutListener = new DonatePageLayoutListener(this, amountLayout1Child, amountLayout1, amountLayout2);
        amountLayout1Child.getViewTreeObserver().addOnGlobalLayoutListener(donatePageLayoutListener);
        // The first four children of row one fill indexes 0–3 and the first three of row two fill
        // 4–6, so the row order must match amounts.
        amountButtons = new RadioButton[7];
        for (int i = 0; i < 4; i++) {
            amountButtons[i] = (RadioButton) amountLayout1.getChildAt(i);
        }
        for (int i = 0; i < 3; i++) {
            amountButtons[(i + 4)] = (RadioButton) amountLayout2.getChildAt(i);
        }
        for (int i = 0; i < 7; i++) {
            TextView localTextView = amountButtons[i];
            // Labels come from amounts, so index 4 reads "300￥".
            localTextView.setText(String.format("%d￥", new Object[]{Integer.valueOf(amounts[i])}));
            // Each preset passes its own index, which selectAmount uses to check it and uncheck
            // the other six.
            amountButtons[i].setOnClickListener(new DonatePageOptionClickListener(this, i));
        }
        customAmountLayout = findViewById(R.id.custom_amount);
        customAmountInput = ((EditText) findViewById(R.id.custom_amount_input));
        customAmountLayout.setOnClickListener(new DonatePageInputClickListener(this));
        customAmountInput.setOnFocusChangeListener(new DonatePageFocusListener(this));
        paymentMethodButtons = new RadioButton[2];
        paymentMethodButtons[0] = ((RadioButton) findViewById(R.id.wechat));
        paymentMethodButtons[1] = ((RadioButton) findViewById(R.id.alipay));
        findViewById(R.id.wechat_layout).setOnClickListener(new DonatePageFirstOptionListener(this));
        findViewById(R.id.alipay_layout).setOnClickListener(new DonatePageSecondOptionListener(this));
        for (int i = 0; i < 2; i++) {
            // Each payment radio button gets its index, matching the order of
            // paymentMethodButtons.
            paymentMethodButtons[i].setOnClickListener(new DonatePageAmountClickListener(this, i));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is overridden right after finish so the page slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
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

    /**
     * A checked preset returns at once, before the custom field is read.
     */
    final long onContentSet() {
        long l = 0;
        for (int i = 0; i < 7; i++) {
            if (amountButtons[i].isChecked()) {
                l = amounts[i];
                return l;
            }
        }
        // With no preset checked the custom text is parsed, for example "35" gives 35, while empty
        // or non-numeric text leaves 0.
        String str = customAmountInput.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            try {
                l = Long.parseLong(str);
            } catch (NumberFormatException localNumberFormatException) {
            }
        }
        return l;
    }

    // Index 7 stands for the custom amount field.
    static void selectAmount(DonatePage page, int index) {
        // All seven presets are updated, so index 7 unchecks every one of them.
        for (int i = 0; i < 7; i++) {
            page.amountButtons[i].setChecked(i == index);
        }
        // Choosing the custom field only highlights its background, leaving focus and the keyboard
        // on the input.
        if (index == 7) {
            page.customAmountLayout.setBackgroundResource(R.drawable.custom_amount_bg_selected);
        } else {
            // Choosing a preset restores the plain background, takes focus off the custom input
            // and hides the keyboard.
            page.customAmountLayout.setBackgroundResource(R.drawable.custom_amount_bg);
            page.customAmountInput.clearFocus();
            KeyboardUtils.hideSoftInput(page, page.customAmountInput);
        }
    }
}
