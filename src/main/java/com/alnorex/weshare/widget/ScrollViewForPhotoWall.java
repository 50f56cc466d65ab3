/*
 * ScrollView that adds pull-to-refresh and pull-to-load-more to a vertical column made of a
 * header, an optional body layout and a footer. Both touch hooks track the raw Y distance from
 * ACTION_DOWN. A downward drag that began at scroll position 0 reveals the header, and an upward
 * drag reveals the footer once the content is scrolled to its end. ACTION_UP either enters a
 * loading state or collapses both. The header's and footer's own methods return the pullState to
 * use next, and while either loading state holds, normal pull tracking is off.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alnorex.weshare.R;

public class ScrollViewForPhotoWall extends ScrollView {

	// 拉动状态
	private static final int PULL_UP = 0;
	/**
	 * Values of pullState: the DOWN states belong to the header pull, the UP states, including
	 * PULL_UP above, to the footer pull, and PULL_NULL means no pull is in progress.
	 */
	private static final int PULL_DOWN = 1;
	private static final int PULL_TO_REFRESH_DOWN = 3;
	private static final int PULL_TO_REFRESH_UP = 4;
	private static final int PULL_LOADING_DOWN = 5;
	private static final int PULL_LOADING_UP = 6;
	private static final int PULL_NULL = 7;
	/**
	 * Divisor for the finger distance in footer pulls; at 1 the distance passes through unchanged.
	 */
	private static final int PULL_APPEAR_PERCENT = 1;

    private Context context;
    int scrollState;
	Runnable scrollCheckTask;
	ScrollStateListener scrollStoppedListener;

	private LinearLayout contentLayout;
	private RelativeLayout bodyView;

	private RefreshHeader headerView;
	private int headerHeight;
	private LoadMoreFooter footerView;
	private int footerHeight;

	private int pullState;
	private int bodyResId;
	private int lastTouchY;
	/**
	 * Starting at -1 means a move with no earlier ACTION_DOWN can never open the header, which
	 * needs lastScrollY to be exactly 0.
	 */
	private int lastScrollY = -1;
	int maxPullDistance = 100;
	private PhotoWallCallback pullListener;

	public ScrollViewForPhotoWall(Context context) {
		super(context);
		// Built in code with no attributes, bodyResId stays 0, so no body view is added.
		init(context);
	}

	public ScrollViewForPhotoWall(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.ScrollViewForPhotoWall);
		// The first attribute of the styleable is read as the body layout id, with -1 when absent;
		// this must happen before init, which inflates the body from bodyResId.
		bodyResId = styledAttributes.getResourceId(0, -1);
		styledAttributes.recycle();
		init(context);
	}

	public ScrollViewForPhotoWall(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.ScrollViewForPhotoWall);
		bodyResId = styledAttributes.getResourceId(0, -1);
		styledAttributes.recycle();
		init(context);
	}

	private void init(Context context) {
		// 初始化根布局
		this.context = context;
		// A ScrollView takes only one direct child, so the header, body and footer all go into
		// this vertical LinearLayout.
		contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// 添加头部
		headerView = new RefreshHeader(this.context);
		// The header is measured before layout so its height is known, then hidden by a negative
		// top padding of that height; pulling shrinks this padding to reveal it.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPaddingTop(-headerHeight);
		headerView.invalidate();
		contentLayout.addView(headerView);
		addView(contentLayout);
		// 初始化参数
		this.setHeaderDate(null);
		if (bodyResId != 0) {
			this.setBodyView(bodyResId);
		}
		pullState = PULL_NULL;
		scrollCheckTask = new ScrollSettleRunnable(this);
	}

	public void setOnScollStoppedListener(ScrollStateListener listener) {
		scrollStoppedListener = listener;
	}

	private void setBodyView(int resId) {
		bodyView = (RelativeLayout) LayoutInflater.from(context).inflate(
				resId, null);
		contentLayout.addView(bodyView);
	}

	public View getBodyView() {
		return bodyView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is appended once inflation finishes, so it sits below the body added in init;
		// its height is measured the same way as the header's.
		this.footerView = new LoadMoreFooter(this.context);
		measureView(this.footerView);
		this.footerHeight = this.footerView.getMeasuredHeight();
		this.footerView.reset();
		this.footerView.invalidate();
		contentLayout.addView(this.footerView);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Interception runs the same pull tracking as onTouchEvent, so a drag is followed even
		// when a child would take the gesture; the return value is still ScrollView's own
		// decision.
		if (isTouchEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastScrollY = getScrollY();
				lastTouchY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Raw screen Y is used so the distance does not change as the view scrolls under
				// the finger; for example, down at 500 and a move to 620 gives +120, a header pull
				// if the scroll was at 0 on ACTION_DOWN.
				int touchOffset = (int) event.getRawY() - lastTouchY;

				if (touchOffset > 0 && lastScrollY == 0) {
					updateHeaderPull(touchOffset);
				} else if (touchOffset < 0) {
					updateFooterPull(touchOffset);
				}
				break;
			case MotionEvent.ACTION_UP:
				releaseTouch();
				break;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isTouchEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastScrollY = getScrollY();
				lastTouchY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int touchOffset = (int) event.getRawY() - lastTouchY;

				if (touchOffset > 0 && lastScrollY == 0) {
					updateHeaderPull(touchOffset);
				} else if (touchOffset < 0) {
					updateFooterPull(touchOffset);
				}
				break;
			case MotionEvent.ACTION_UP:
				releaseTouch();
				break;
			}
		} else {
			// During a load-more, touches are still followed so the footer tracks an upward drag,
			// and lifting the finger resets it.
			if (pullState == PULL_LOADING_UP) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastScrollY = getScrollY();
					lastTouchY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					footerView.reset();
					break;
				case MotionEvent.ACTION_MOVE:
					int diff = (int) event.getRawY() - lastTouchY;
					if (diff < 0) {
						footerView.setPadding(Math.abs(diff) / PULL_APPEAR_PERCENT);
					}
					break;
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Reveals the header by 40% of the finger distance and switches between the pulling and the
	 * armed state. With headerHeight 150, a 200 px drag gives padding 80 - 150 = -70 and stays
	 * pulling; a 400 px drag gives 160 - 150 = +10, above the -5 threshold, so the header arms.
	 */
	private void updateHeaderPull(int touchOffset) {
		// The header supplies the first state of a drag, and only PULL_DOWN or
		// PULL_TO_REFRESH_DOWN let the header move below.
		if (pullState == PULL_NULL) {
			pullState = headerView.showPullToRefresh();
		}
		if (pullState == PULL_DOWN
				|| pullState == PULL_TO_REFRESH_DOWN) {
			headerView.setPaddingTop((int) (0.4 * touchOffset) - headerHeight);
			if ((int) (0.4 * touchOffset) - headerHeight <= -5) {
				pullState = headerView.showPullToRefresh();
			} else {
				// 松开手刷新
				headerView.arrowView.setVisibility(View.VISIBLE);
				headerView.statusView.setVisibility(View.VISIBLE);
				headerView.dateView.setVisibility(View.VISIBLE);
				headerView.progressBar.setVisibility(View.GONE);
				headerView.statusView.setText("\u677e\u5f00\u624b\u5237\u65b0");
				// The arrow is turned back over 150 ms only if it was rotated, so further moves
				// while armed do not restart the animation; fillAfter keeps the final angle.
				if (headerView.arrowRotated) {
					RotateAnimation animation = new RotateAnimation(0.0F,
							-180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
							Animation.RELATIVE_TO_SELF, 0.5F);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(150L);
					animation.setFillAfter(true);
					headerView.arrowView.clearAnimation();
					headerView.arrowView.setAnimation(animation);
				}
				headerView.arrowRotated = false;
				pullState = PULL_TO_REFRESH_DOWN;
			}
		}
	}

	/**
	 * Footer pulls start only when the footer is not GONE and the content column's height is no
	 * more than the visible bottom edge; for example, content 2000, view height 800 and scrollY
	 * 1200 gives 2000 <= 2000, so the end is reached.
	 */
	private void updateFooterPull(int touchOffset) {
		if (footerView.getVisibility() != View.GONE) {
			if (getChildAt(0).getMeasuredHeight() <= getHeight() + getScrollY()
					&& pullState == PULL_NULL) {
				pullState = footerView.finishLoading();
			}
			if (pullState == PULL_UP
					|| pullState == PULL_TO_REFRESH_UP) {
				// Bottom padding is 30% of the distance, and 10 px or less keeps the footer
				// unarmed; for example, a 100 px upward drag gives padding 30 and arms it.
				int roleBack = Math.abs(touchOffset) / PULL_APPEAR_PERCENT;
				footerView.setPadding(0, 0, 0, (int) (0.3 * roleBack));
				if (roleBack <= 10) {
					pullState = footerView.finishLoading();
				} else {
					// 松开手加载更多
					footerView.progressBar.setVisibility(View.GONE);
					// With reachedEnd set, the arrow and hint text are left unchanged and only the
					// progress bar is hidden.
					if (!footerView.reachedEnd) {
						footerView.arrowView.setVisibility(View.VISIBLE);
						footerView.hintView
								.setText("\u677e\u5f00\u624b\u52a0\u8f7d\u66f4\u591a");
					}
					if (footerView.arrowRotated) {
						RotateAnimation animation = new RotateAnimation(0.0F,
								180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
								Animation.RELATIVE_TO_SELF, 0.5F);
						animation.setInterpolator(new LinearInterpolator());
						animation.setDuration(250L);
						animation.setFillAfter(true);
						footerView.arrowView.clearAnimation();
						footerView.arrowView.setAnimation(animation);
					}
					footerView.arrowRotated = false;
					pullState = PULL_TO_REFRESH_UP;
				}

			}
		}
	}

	/**
	 * Does nothing while loading. An armed header enters PULL_LOADING_DOWN with the header fully
	 * shown, and an armed footer enters PULL_LOADING_UP. Any other state collapses the header and
	 * footer and returns to PULL_NULL.
	 */
	private void releaseTouch() {
		if (this.pullState != PULL_LOADING_DOWN
				&& this.pullState != PULL_LOADING_UP) {
			if (this.pullState == PULL_TO_REFRESH_DOWN) {
				// 正在刷新
				this.headerView.arrowView.clearAnimation();
				this.headerView.arrowView.setVisibility(View.GONE);
				this.headerView.statusView.setVisibility(View.VISIBLE);
				this.headerView.dateView.setVisibility(View.VISIBLE);
				this.headerView.progressBar.setVisibility(View.VISIBLE);
				this.headerView.statusView.setText("\u6b63\u5728\u5237\u65b0...");
				this.pullState = PULL_LOADING_DOWN;
				// Top padding 0 keeps the whole header in view while refreshing.
				this.headerView.setPaddingTop(0);
				return;
			}
			if (this.pullState == PULL_TO_REFRESH_UP) {
				// 正在加载更多
				this.footerView.arrowView.clearAnimation();
				if (!this.footerView.reachedEnd) {
					this.footerView.progressBar.setVisibility(View.VISIBLE);
				}
				this.footerView.arrowView.setVisibility(View.GONE);
				this.footerView.hintView
						.setText("\u6b63\u5728\u52a0\u8f7d\u66f4\u591a");
				this.footerView.emptyView.setVisibility(View.GONE);
				this.pullState = PULL_LOADING_UP;
				this.footerView.reset();
				return;
			}
			// Hiding the header again needs the same negative padding that init used.
			headerView.setPaddingTop(-headerHeight);
			footerView.reset();
			pullState = PULL_NULL;
		}
	}

	/**
	 * Both loading states turn off normal pull tracking in the touch hooks.
	 */
	private boolean isTouchEnabled() {
		return pullState != PULL_LOADING_DOWN && pullState != PULL_LOADING_UP;
	}

	/**
	 * Measures a view before it has a parent so its height can be read. Width is resolved against
	 * a parent size of 0 from its layout params, and height uses an explicit positive height
	 * exactly, otherwise UNSPECIFIED so the view takes its natural height.
	 */
	private static void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Views created in code have no layout params yet, so MATCH_PARENT width and WRAP_CONTENT
		// height are assumed.
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int childHeightSpec;
		if (params.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(params.height,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}

	public void setOnPullListener(PhotoWallCallback pullListener) {
		this.pullListener = pullListener;
	}

	public void setHeaderDate(String date) {
		this.headerView.setDate(date);
	}

	public String getHeaderDate() {
		return this.headerView.getDate();
	}

	public void setFooterHint(String text) {
		this.footerView.setEmptyHint(text);
	}

}
