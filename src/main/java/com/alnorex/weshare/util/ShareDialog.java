/*
 * Shows a list dialog of share destinations and holds the content to share: an image file, a
 * description, and optionally a page URL and title. The constructor sets up the WeChat and QQ SDK
 * handles and fills shareTargets. The dialog is built on the first show and reused after that. A
 * tap on a row goes to ShareItemClickListener, which reads this object's fields, so they must be
 * set before the user picks. show resets pageUrl to null, so a page share needs pageUrl and title
 * set and createDialog and showDialog called directly.
 */
package com.alnorex.weshare.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alnorex.weshare.R;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class ShareDialog {
  public AlertDialog dialog = null;
  public String title;
  public String pageUrl;
  public String description;
  public File imageFile;
  Context context;
  /**
   * Keyed by list position 0 to 4; the click handler looks up the tapped position under the same
   * key.
   */
  SparseArray<ShareTarget> shareTargets;
  IWXAPI wxApi;
  QQShare qqShare;

  private AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);

  public ShareDialog(Context context) {
    this.context = context;
    // The WeChat API is bound to the application context and registered before any request is
    // sent.
    wxApi = WXAPIFactory.createWXAPI(this.context.getApplicationContext(), "YOUR_WECHAT_APP_ID");
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    QQToken qqToken = QQAuth.createInstance("YOUR_QQ_APP_ID", this.context.getApplicationContext()).getQQToken();
    qqShare = new QQShare(this.context, qqToken);
    initTargets();
  }

  /**
   * Creates the dialog only once, then refreshes the content fields before each showing.
   */
  public final void show(File imageFile, String description) {
    if (dialog == null) {
      createDialog();
    }
    // Cleared so that the click handler takes its image-only branches.
    pageUrl = null;
    this.imageFile = imageFile;
    this.description = description;
    showDialog();
  }

  public final void createDialog() {
    ListView listView = new ListView(context);
    // Each row binds a target's icon and label through the "icon" and "label" map keys, in
    // shareTargets order.
    listView.setAdapter(new SimpleAdapter(context, buildTargetList(), R.layout.share_list_item,
        new String[]{"icon", "label"}, new int[]{R.id.icon, R.id.label}));
    listView.setOnItemClickListener(itemClickListener);
    listView.setSelector(R.drawable.selectable_highlight_metis);

    LinearLayout layout = new LinearLayout(context);
    layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT));
    dialog = new AlertDialog.Builder(context).setTitle("分享到").setView(layout).create();
  }

  public final void showDialog() {
    dialog.show();
    // Styling and sizing follow show(), because the window's layout is applied once the dialog is
    // shown. The width is 80% of the screen, so 1080 px gives 864 px.
    DialogUtils.applyDialogStyle(context, dialog);
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int width = (int) (metrics.widthPixels * 0.8f);
    //noinspection ConstantConditions
    dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  private List<Map<String, Object>> buildTargetList() {
    List<Map<String, Object>> shareTargetList = new ArrayList<Map<String, Object>>();
    // get(i) finds every target because initTargets uses consecutive keys starting at 0.
    for (int i = 0; i < shareTargets.size(); ++i) {
      ShareTarget shareTarget = shareTargets.get(i);
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("icon", shareTarget.iconRes);
      map.put("label", shareTarget.label);
      shareTargetList.add(map);
    }
    return shareTargetList;
  }

  /**
   * Returns thumbnail bytes for an SDK message, or null when the file is absent or cannot be read.
   * Files under 32768 bytes are returned as they are. Larger ones are decoded and re-encoded as
   * JPEG until they fit or quality runs out, so a file of exactly 32768 bytes is also re-encoded.
   */
  public static byte[] readThumbnail(File f) {
    byte[] result = null;
    if (FileUtils2.fileExists(f)) {
      if (f.length() < 32768) {
        try {
          result = org.apache.commons.io.FileUtils.readFileToByteArray(f);
        } catch (IOException e) {
          e.printStackTrace();
        }
      } else {
        Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // Re-encodes at 10 lower quality each pass (100, 90, 80, and so on) until the JPEG fits in
        // 32768 bytes or quality reaches 0.
        while (os.toByteArray().length > 32768 && quality > 0) {
          os.reset();
          quality -= 10;
          bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        // The bitmap is released once its final encoding is in the stream.
        bmp.recycle();
        result = os.toByteArray();
        try {
          os.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * Builds five targets from parallel arrays, where index i in every array describes the same row.
   * Adding a target means extending each array and the loop bound together.
   */
  private void initTargets() {
    String[] appNames = new String[]{"微信", "微信", "手机QQ", "新浪微博", ""};
    String[] labels = new String[]{"微信好友", "微信朋友圈", "QQ好友", "新浪微博", "更多.."};
    String[] packages = new String[]{"com.tencent.mm", "com.tencent.mm", "com.tencent.WBlog", "com.sina.weibo", ""};
    String[] activities = new String[]{"com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.WBlog.intentproxy.TencentWeiboIntent", "com.sina.weibo.EditActivity", ""};
    int[] icons = new int[]{R.drawable.share_weixin, R.drawable.share_timeline,
        R.drawable.share_qq, R.drawable.share_sinaweibo, R.drawable.share_other};
    shareTargets = new SparseArray<ShareTarget>();
    for (int i = 0; i < 5; ++i) {
      ShareTarget shareTarget = new ShareTarget();
      shareTarget.appName = appNames[i];
      shareTarget.label = labels[i];
      shareTarget.packageName = packages[i];
      shareTarget.activityName = activities[i];
      shareTarget.iconRes = icons[i];
      shareTargets.put(i, shareTarget);
    }
  }
}
