/*
 * Handles a tap on a ShareDialog row and sends the dialog's content to the destination picked by
 * position. Positions 0 and 1 are WeChat chat and timeline, 2 is QQ, 3 is Weibo through
 * WBEntryActivity, and 4 is a plain system send. Each branch builds an image share when pageUrl is
 * null and a page share otherwise. A missing client surfaces as ActivityNotFoundException and
 * shows a toast naming the target's appName. Any other exception shows its message, and only
 * success hides the dialog.
 */
package com.alnorex.weshare.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.wbapi.WBEntryActivity;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
  final ShareDialog owner;

  ShareItemClickListener(ShareDialog owner) {
    this.owner = owner;
  }

  @Override
  final public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
    // Goes ahead for a page share, or for an image share only when the file still exists;
    // otherwise the else branch shows a toast. With pageUrl null, imageFile must be set.
    if (owner.pageUrl != null || owner.imageFile.exists()) {
      try {
        ShareDialog share = owner;
        switch (pos) {
          case 0:
          case 1:
            // A missing WeChat client is turned into the same not-installed toast used for the
            // other targets.
            if (!share.wxApi.isWXAppInstalled()) {
              throw new ActivityNotFoundException();
            }
            if (!share.wxApi.isWXAppSupportAPI()) {
              // This message becomes the toast text in the generic catch below.
              throw new Exception("当前的微信版本过低");
            }
            WXMediaMessage message;
            if (share.pageUrl == null) {
              WXImageObject textContent = new WXImageObject();
              textContent.setImagePath(share.imageFile.getAbsolutePath());
              message = new WXMediaMessage();
              message.mediaObject = textContent;
              // readThumbnail may return null here if the file cannot be read.
              message.thumbData = ShareDialog.readThumbnail(share.imageFile);
            } else {
              WXWebpageObject urlContent = new WXWebpageObject();
              urlContent.webpageUrl = share.pageUrl;
              message = new WXMediaMessage(urlContent);
              message.title = share.title;
              message.description = share.description;
              // The page share still takes its thumbnail from imageFile.
              message.thumbData = ShareDialog.readThumbnail(share.imageFile);
            }
            SendMessageToWX.Req request = new SendMessageToWX.Req();
            // The current time in milliseconds, as a string, is the transaction.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = message;
            // Row 0 sends scene 0 and row 1 sends scene 1, which are the WeChat SDK's chat and
            // timeline scenes.
            request.scene = (pos == 0) ? 0 : 1;
            share.wxApi.sendReq(request);
            break;
          case 2:
            // check that the QQ client is installed
            try {
              // getPackageInfo throws when the QQ package is absent, and this is mapped to the
              // not-installed toast.
              share.context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            } catch (PackageManager.NameNotFoundException e) {
              throw new ActivityNotFoundException();
            }
            Bundle bundle = new Bundle();
            bundle.putString("imageLocalUrl", share.imageFile.getAbsolutePath());
            bundle.putString("appName", share.context.getString(R.string.app_name));
            if (share.pageUrl == null) {
              // 5 and 1 are QQShare's image-only and default (title, summary, link) share types.
              bundle.putInt("req_type", 5);
            } else {
              bundle.putString("title", share.title);
              bundle.putString("summary", share.description);
              bundle.putString("targetUrl", share.pageUrl);
              bundle.putInt("req_type", 1);
            }
            // The QQ share starts on a new thread, and the dialog is hidden right away without
            // waiting for it.
            new Thread(new QqShareRunnable(share, bundle)).start();
            break;
          case 3:
            // A Weibo API instance is created here only to check that the client is installed.
            if (!WeiboShareSDK.createWeiboAPI(share.context, "YOUR_WEIBO_APP_KEY").isWeiboAppInstalled()) {
              throw new ActivityNotFoundException();
            }
            Intent intent = new Intent();
            intent.setClass(share.context, WBEntryActivity.class);
            // The image path and description are always sent; title and URL are added only for a
            // page share.
            intent.putExtra(ExtraKeys.filePath, share.imageFile.getAbsolutePath());
            intent.putExtra(ExtraKeys.description, share.description);
            if (share.pageUrl != null) {
              intent.putExtra(ExtraKeys.title, share.title);
              intent.putExtra(ExtraKeys.url, share.pageUrl);
            }
            share.context.startActivity(intent);
            break;
          case 4:
            // No component is set, so the system chooses which app handles the send.
            intent = new Intent(Intent.ACTION_SEND);
            if (share.pageUrl == null) {
              intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              intent.putExtra(Intent.EXTRA_SUBJECT, share.context.getString(R.string.app_name));
              intent.putExtra(Intent.EXTRA_TEXT, share.description);
              intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(share.imageFile));
              intent.setType("image/*");
            } else {
              // Title, description and URL are joined with blank lines between them.
              String text = share.title + "\n\n" + share.description + "\n\n" + share.pageUrl;
              intent.putExtra(Intent.EXTRA_TEXT, text);
              intent.setType("text/plain");
            }
            share.context.startActivity(intent);
            break;
          default:
            // Not reached with the five built-in rows, since each has its own case; a sixth target
            // would be launched by its stored package and activity.
            ShareTarget shareTarget = share.shareTargets.get(pos);
            intent = new Intent();
            intent.setComponent(new ComponentName(shareTarget.packageName, shareTarget.activityName));
            intent.setAction(Intent.ACTION_SEND);
            if (share.pageUrl == null) {
              intent.setType("image/*");
              intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(share.imageFile));
              intent.putExtra(Intent.EXTRA_TEXT, share.description);
            } else {
              intent.setType("text/plain");
              intent.putExtra(Intent.EXTRA_TITLE, share.title);
              intent.putExtra(Intent.EXTRA_TEXT, share.description);
            }
            share.context.startActivity(intent);
            break;
        }
        // Reached only when no exception was thrown; after a failure the dialog stays open.
        owner.dialog.hide();
      } catch (ActivityNotFoundException e) {
        // The app name comes from the target at the tapped position.
        Toast.makeText(owner.context, "请先安装" + owner.shareTargets.get(pos).appName + "客户端", Toast.LENGTH_SHORT).show();
      } catch (Exception e) {
        Toast.makeText(owner.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(owner.context, "要共享的文件失踪了哦", Toast.LENGTH_SHORT).show();
    }
  }
}
