/*
 * Stands for SwipeBackLayout (me.imid.swipebacklayout, not served): a layout that takes an
 * activity's content and lets a drag from a tracked edge slide it away; released far or fast
 * enough it slides out and finishes the activity, else it slides back.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
	private static final float FINISH_FRACTION = 0.3f;

	private final Activity activity;
	private final ViewDragHelper dragHelper;
	private int trackedEdges = EDGE_LEFT;
	private boolean gestureEnabled = true;

	public SwipeBackLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		dragHelper = ViewDragHelper.create(this, new DragCallback());
		dragHelper.setEdgeTrackingEnabled(trackedEdges);
	}

	public void setEdgeTrackingEnabled(int edges) {
		trackedEdges = edges;
		dragHelper.setEdgeTrackingEnabled(edges);
	}

	public void setEnableGesture(boolean enabled) {
		gestureEnabled = enabled;
	}

	/** Moves the activity's content into this layout, which takes its place in the window. */
	public void attachToActivity() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return gestureEnabled && dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!gestureEnabled) {
			return false;
		}
		dragHelper.processTouchEvent(event);
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private final class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return dragHelper.isEdgeTouched(trackedEdges, pointerId);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return getWidth();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return Math.max(0, Math.min(left, getWidth()));
		}

		@Override
		public void onViewReleased(View child, float xvel, float yvel) {
			boolean finish = xvel > 0 || child.getLeft() > getWidth() * FINISH_FRACTION;
			dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
			invalidate();
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			if (left >= getWidth() && !activity.isFinishing()) {
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
		}
	}
}
