/*
 * Base for the app's activities. It enables swipe-back once content is set, and on first resume it
 * gives non-fullscreen windows a tinted translucent status bar, moving the action bar into the
 * content view. It blocks a second activity launch until the first completes, fails or the
 * activity resumes again. It applies the theme's close animation on finish and manages a lazily
 * added loading/error overlay. While resumed, it listens at high priority for the upload prompt
 * broadcast, and it shows the failed-upload dialog when NotificationReceiver has left a count in
 * PhotoUploadManager.count.
 */
package com.alnorex.weshare.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alnorex.weshare.R;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.transfer.PhotoUploadManager;
import com.alnorex.weshare.widget.LoadingRetryListener;
import com.alnorex.weshare.widget.LoadingView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Method;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActionBarActivity;

/**
 * The close animation ids are static, so once resolved they are shared by every subclass.
 * abortReceiver is registered only between onResume and onPause.
 */
public class BaseActivity extends SwipeBackActionBarActivity implements LoadingRetryListener {
  public static String TAG = BaseActivity.class.getSimpleName();
  /**
   * 关闭页面时的进入动画
   */
  private static int closeEnterAnimRes = 0;
  /**
   * 关闭页面时的退出动画
   */
  private static int closeExitAnimRes = 0;

  /**
   * 当前状态是否已经更改
   */
  private boolean windowFlagsApplied = false;
  /**
   * 页面是否正处于跳转
   */
  private boolean activityStarting;
  /**
   * 加载视图
   */
  private LoadingView loadingView;
  /**
   * 加载视图的容器
   */
  public ViewGroup loadingContainer;

  /**
   * 进度框是否可打开
   */
  public boolean progressEnabled = true;
  /**
   * 进度框
   */
  private Dialog progressDialog = null;
  /**
   * 广播接收器
   */
  private BroadcastReceiver abortReceiver = new MessageCallbackReceiver(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      boolean hasSmartBar = false;
      try {
        Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
        // The hasSmartBar method is looked up by reflection. Where it does not exist, the
        // exception is swallowed and the split action bar is not requested.
        hasSmartBar = (Boolean) method.invoke(null);
      } catch (Exception e) {
      }
      if (hasSmartBar) {
        getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
      }
    }
    super.onCreate(savedInstanceState);
  }

  // 当布局填充时回调
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload ends here, so subclasses get onContentReady after the views
    // are inflated and swipe-back is on.
    onContentSet();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onContentSet();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onContentSet();
  }

  /**
   * 当内容填充之后回调
   */
  private void onContentSet() {
    setSwipeEnabled(true);
    onContentReady();
  }

  /**
   * 子类实现
   */
  protected void onContentReady() {
  }

  // 等进入 onResume 时回调
  @Override
  protected void onResume() {
    super.onResume();
    // 改变当前状态
    if (!windowFlagsApplied) {
      // The flag is set before the fullscreen check, so this setup is tried only on the first
      // resume of each instance.
      windowFlagsApplied = true;
      // 非全屏时才处理
      if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          // 透明状态栏
          Window window = getWindow();
          WindowManager.LayoutParams winParams = window.getAttributes();
          winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
          window.setAttributes(winParams);
          SystemBarTintManager tintManager = new SystemBarTintManager(this);
          // enable status bar tint
          tintManager.setStatusBarTintEnabled(true);
          tintManager.setStatusBarTintResource(R.color.status_bar_tint);
          // 把自定义ActionBar布局移走
          ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
          // The last child of the decor view is taken to be the action bar. It gets the id that
          // ensureLoadingView later uses to keep it above the overlay.
          View v = decorView.getChildAt(decorView.getChildCount() - 1);
          v.setId(R.id.action_bar_container_id);
          decorView.removeView(v);
          // 添加到内容布局
          ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
          contentView.addView(v);
          ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
          View childView = rootView.getChildAt(0);
          // contentView and rootView are the same view. Child 0 is the original layout, which now
          // pads itself below the translucent status bar.
          childView.setFitsSystemWindows(true);
        }
      }
    }
    // 任务提醒
    IntentFilter filter = new IntentFilter();
    filter.addAction(BroadcastActions.showTaskPrompt);
    // One below system-high priority, this receiver runs ahead of lower-priority receivers of the
    // ordered broadcast while the activity is visible.
    filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
    registerReceiver(abortReceiver, filter);
    // The count is used once: it is shown and then reset to 0, so the next resume does not show
    // the dialog again.
    if (PhotoUploadManager.count > 0) {
      showProgressDialog(PhotoUploadManager.count);
      PhotoUploadManager.count = 0;
    }
    // Resuming clears the launch guard, so after returning here a new activity can be started.
    activityStarting = false;
  }

  // 停止时回调
  @Override
  protected void onPause() {
    // This pairs with the registerReceiver in onResume; unregistering without a matching register
    // would throw.
    unregisterReceiver(abortReceiver);
    super.onPause();
  }

  // 新版本的开始另一个 Activity 的方法
  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    String message = "startActivityForResult: " + activityStarting;
    // 只有当前 Activity 没有处于要启动另外一个 Activity 时才可能启动另外一个 Activity
    if (!activityStarting) {
      // While the flag is set, further calls are dropped silently, so a double tap starts only one
      // activity. The catch resets the flag so a failed launch does not block later ones.
      activityStarting = true;
      try {
        super.startActivityForResult(intent, requestCode);
      } catch (ActivityNotFoundException e) {
        activityStarting = false;
        throw e;
      }
    }
  }

  // 新版本的开始另一个 Activity 的方法
  @Override
  public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
    String message = "startActivityFromFragment: " + activityStarting;
    // This uses the same one-launch-at-a-time guard as startActivityForResult, for starts made
    // from fragments.
    if (!activityStarting) {
      activityStarting = true;
      try {
        super.startActivityFromFragment(fragment, intent, requestCode);
      } catch (ActivityNotFoundException e) {
        activityStarting = false;
        throw e;
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A delivered result also releases the launch guard.
    activityStarting = false;
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void finish() {
    super.finish();
    // The theme's windowAnimationStyle is resolved first, and its close enter and exit animations
    // are read from that style. If either is missing it stays 0, so the lookup runs again on the
    // next finish.
    if (closeEnterAnimRes == 0 || closeExitAnimRes == 0) {
      int[] attrs = new int[]{
        android.R.attr.windowAnimationStyle
      };
      int windowAnimationStyleResId;
      TypedArray a = getTheme().obtainStyledAttributes(attrs);
      windowAnimationStyleResId = a.getResourceId(0, 0);
      a.recycle();
      a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
        new int[]{
          android.R.attr.activityCloseEnterAnimation,
          android.R.attr.activityCloseExitAnimation
        });
      closeEnterAnimRes = a.getResourceId(0, 0);
      closeExitAnimRes = a.getResourceId(1, 0);
      a.recycle();
    }
    // 完成动画
    overridePendingTransition(closeEnterAnimRes, closeExitAnimRes);
  }

  /**
   * 显示或隐藏ActionBar
   *
   * @param visible 是否显示
   */
  public final void setActionBarVisible(boolean visible) {
    if (visible) {
      // 显示
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.show();
      }
    } else {
      // 隐藏
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
    }
  }

  /**
   * 设置是否允许侧滑
   *
   * @param enabled 是否允许侧滑
   */
  public final void setSwipeEnabled(boolean enabled) {
    SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
    if (enabled) {
      swipeBackLayout.setEnableGesture(true);
      swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    } else {
      swipeBackLayout.setEnableGesture(false);
    }
  }

  /**
   * 创造进度框
   *
   * @param count 待上传的文件数量
   */
  void showProgressDialog(int count) {
    // 没有创建进度框就创建
    if (progressEnabled && (progressDialog == null || !progressDialog.isShowing())) {
      // A dialog is created only when progress is enabled and none is showing, so repeated prompts
      // do not stack dialogs.
      int userId = MyApplication.getInstance().getUserId();
      progressDialog = PhotoUploadManager.createFailedUploadsDialog(this, userId, count);
    }
  }

  /**
   * 创建加载框
   */
  private void ensureLoadingView() {
    // 有加载视图就不用创建了
    if (loadingView != null) {
      return;
    }
    // 初始化加载视图
    loadingView = new LoadingView(this);
    loadingView.setRetryLoadingListener(this);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // 把加载视图添加到布局
    if (loadingContainer == null) {
      // With no container set, the overlay covers the whole content view. The action bar moved
      // there in onResume is brought to the front so it stays visible above the overlay.
      ViewGroup group = (ViewGroup) findViewById(android.R.id.content);
      // 添加
      group.addView(loadingView, lp);
      // 放置在 actionBar 的下方
      View actionBar = group.findViewById(R.id.action_bar_container_id);
      if (actionBar != null) {
        actionBar.bringToFront();
      }
    } else {
      loadingContainer.addView(loadingView, lp);
    }
  }

  /**
   * 显示加载框
   */
  public final void showLoading() {
    ensureLoadingView();
    loadingView.showLoading();
  }

  /**
   * 显示加载错误提示
   */
  public final void showErrorView() {
    ensureLoadingView();
    // The loading part is hidden so only the error layout shows, and the overlay is made visible
    // in case hideLoading hid it.
    loadingView.loadingLayout.setVisibility(View.GONE);
    loadingView.errorLayout.setVisibility(View.VISIBLE);
    loadingView.setVisibility(View.VISIBLE);
  }

  /**
   * 隐藏加载框
   */
  public final void hideLoading() {
    // Before any overlay has been created there is nothing to hide.
    if (loadingView == null) {
      return;
    }
    loadingView.setVisibility(View.GONE);
  }

  /**
   * 重新加载
   */
  @Override
  public void onRetry() {
  }
}
