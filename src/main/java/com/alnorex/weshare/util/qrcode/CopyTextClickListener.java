/*
 * Copies a TextView's current text to the system clipboard and confirms with a toast. ShareHelper
 * attaches it to the copy button of the dialog that shows an unrecognized scanned link.
 */
package com.alnorex.weshare.util.qrcode;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.ToastUtils;

/**
 * 复制文本到剪贴板
 */
final class CopyTextClickListener implements DialogInterface.OnClickListener {
    final ShareHelper host;
    final TextView textView;

    CopyTextClickListener(ShareHelper shareHelper, TextView view) {
        host = shareHelper;
        textView = view;
    }

    @SuppressWarnings("deprecation")
    @Override public final void onClick(DialogInterface dialog, int which) {
        // Uses the legacy android.text.ClipboardManager, which holds plain text only.
        ClipboardManager clipBoard = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipBoard.setText(textView.getText());
        ToastUtils.showToast(host.activity, R.string.prompt_text_copied);
    }
}
