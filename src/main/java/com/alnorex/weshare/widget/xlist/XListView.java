/*
 * Extends ListView so that vertical drags at the top grow a header and drags at the bottom grow a
 * footer margin. Releasing a drag past a threshold starts a refresh or load-more state.
 * onTouchEvent tracks the drag through lastY, and computeScroll animates the header height or the
 * footer margin back through a shared Scroller selected by scrollTarget. The list registers itself
 * as its own scroll listener to count rows and trigger automatic loading, forwarding callbacks to
 * any listener set through setOnScrollListener. Both pull features start disabled in init and are
 * switched on by setPullRefreshEnable and setPullLoadEnable, and the footer joins the list on the
 * first setAdapter call.
 */
package com.alnorex.weshare.widget.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.alnorex.weshare.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Raw Y of the previous touch event; -1 means no drag is in progress.
     */
    protected float lastY = -1;

    /**
     * init sets both pull flags to false regardless of these initial values.
     */
    protected boolean pullRefreshEnabled = true;
    protected boolean pullLoadEnabled = false;

    /**
     * While either flag is set, no new header or footer drag starts. setPullLoadEnable sets
     * loadingMore back to false.
     */
    protected boolean refreshing = false;
    protected boolean loadingMore = false;

    protected boolean autoLoadMore = true;
    /**
     * How many rows before the last one an idle scroll may stop and still start loading; see
     * onScrollStateChanged.
     */
    protected int autoLoadThreshold = 2;

    /**
     * Guards setAdapter so the footer is added to the list only once.
     */
    protected boolean footerAdded = false;

    /**
     * Row count from the last onScroll that passed its check. totalCount - 1 is compared with the
     * last visible position to detect the bottom of the list.
     */
    protected int totalCount;

    protected RelativeLayout headerContent;
    protected XListHeader headerView;
    protected XListFooter footerView;

    /**
     * Rows from the end at which a drag starts loading early; 0 turns this off.
     */
    private int preLoadCount = 0;

    /**
     * 0 makes computeScroll drive the header height; any other value makes it drive the footer
     * margin.
     */
    protected int scrollTarget;

    protected Scroller scroller;

    protected AbsListView.OnScrollListener scrollListener;

    protected OnRefreshListener refreshListener;
    protected OnLoadMoreListener loadMoreListener;

    /**
     * When false, the list intercepts every touch and consumes none of them.
     */
    private boolean touchable = true;

    /**
     * Laid-out height of headerContent, recorded once by HeaderLayoutListener. A header taller
     * than this counts as ready to refresh.
     */
    protected int refreshHeight;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The header is created and added before any adapter, and the list listens to its own scroll.
     * Both pull features start disabled, with the footer content collapsed to height 0 and the
     * header content invisible.
     */
    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);

        headerView = new XListHeader(context);
        footerView = new XListFooter(context);

        initHeader();

        /*初始底部视图，将FooterView隐藏。*/
        pullLoadEnabled = false;
        LinearLayout.LayoutParams footerParams = (LinearLayout.LayoutParams) footerView.contentView.getLayoutParams();
        // Height 0 hides the footer content while the footer view itself stays in place.
        footerParams.height = 0;
        footerView.contentView.setLayoutParams(footerParams);
        footerView.setOnClickListener(null);
        /*初始顶部视图，将HeaderView隐藏。*/
        pullRefreshEnabled = false;
        headerContent.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化头部视图
     */
    private void initHeader() {
        // Looks up header_content inside the header and adds the header as a list header view. It
        // also registers HeaderLayoutListener, which fills refreshHeight after the first layout.
        headerContent = (RelativeLayout) headerView.findViewById(R.id.header_content);
        addHeaderView(headerView);
        // 处理Header高度。
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    public void setHeaderView(XListHeader headerView) {
        // A null header is ignored. Otherwise the new header is added as a further list header,
        // and headerContent and refreshHeight come from it.
        if (headerView != null) {
            this.headerView = headerView;
            initHeader();
        }
    }

    public void setFooterView(XListFooter footerView) {
        // Only the field changes. The footer is added to the list in setAdapter, so a new footer
        // appears only if this runs before the first setAdapter call.
        if (footerView != null) {
            this.footerView = footerView;
        }
    }

    public void setPullLoadHint(String loadHint) {
        footerView.setHintText(loadHint);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in before super.setAdapter runs, and only on the first call.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }

        super.setAdapter(adapter);
    }

    public void setPreLoadCount(int count) {
        preLoadCount = count;
    }

    public void setPullRefreshEnable(OnRefreshListener listener) {
        // Shows the header content and allows drags at the top; the listener is kept in
        // refreshListener.
        pullRefreshEnabled = true; //设置下拉刷新可用。
        headerContent.setVisibility(View.VISIBLE); //显示下拉刷新视图。

        refreshListener = listener;
    }

    public void setPullLoadEnable(OnLoadMoreListener listener) {
        // Allows drag and click loading at the bottom. It clears loadingMore, restores the footer
        // content to WRAP_CONTENT height, resets the footer to STATE_NORMAL and makes a footer
        // click call startLoadMore.
        pullLoadEnabled = true; //设置下拉加载可用。
        loadMoreListener = listener;

        loadingMore = false;
        
        //设置Footer的下拉加载视图。
        LinearLayout.LayoutParams footerParams = (LinearLayout.LayoutParams) footerView.contentView.getLayoutParams();
        footerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        footerView.contentView.setLayoutParams(footerParams);
        footerView.setState(XListFooter.STATE_NORMAL);

        /*点击加载更多。*/
        footerView.setOnClickListener(new FooterClickListener(this));
    }
   
    //刷新时间设置
    public void setRefreshTime(String time) {
        headerView.setRefreshTime(time);
    }

    public String getRefreshTime() {
        return headerView.getRefreshTime();
    }

    public int getHeaderHeight() {
        // 0 when no header is set; otherwise the header's height from its last layout.
        return headerView != null ? headerView.getVisiableHeight() : 0;
    }

    public final void startLoadMore() {
        // Does nothing unless pull loading is enabled and no load is running. Otherwise it sets
        // loadingMore and shows the footer's loading state.
        if (pullLoadEnabled && !loadingMore) {
            loadingMore = true;
            footerView.setState(XListFooter.STATE_LOADING);
        }
    }
    
    //自动更多加载实现
    public void setAutoLoadMore(boolean autoLoad) {
        this.autoLoadMore = autoLoad;
    }

    public void setAutoLoadThreashold(int threashold) {
        this.autoLoadThreshold  = threashold;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while untouchable keeps touches from reaching child rows.
        return !touchable ? true : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!touchable) return false;

        /*判断手势。*/
        if (event.getPointerCount() > 1) {
            // Multi-touch events are consumed here and never reach ListView's own handling.
            return true;
        }
       /*当Y坐标初始化为负值时，Y取原始坐标。*/
        if (lastY == -1) {
            // The first event after a reset may not be ACTION_DOWN, so lastY is seeded from that
            // event to keep deltaY at 0.
            lastY = event.getRawY();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down since the last event.
                final float deltaY = event.getRawY() - lastY; //更新y轴方向距离。
                lastY = event.getRawY();
                
                //在屏幕第一个条目，并且已经下滑。
                //或者headerView在屏幕的顶部，向下刷新。
                if (getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0) && !refreshing && !loadingMore) {
                    if (pullRefreshEnabled) {
                        // The drag is damped by 1.8, so a 36 px move grows the header by 20 px,
                        // added to the header's height from its last layout.
                        headerView.setVisiableHeight((int) (deltaY / 1.8f) + headerView.getVisiableHeight());
                        if (pullRefreshEnabled && !refreshing) {
                            // Above refreshHeight the header shows the ready state, and at or
                            // below it the normal state; with refreshHeight 120, a 130 px header
                            // is ready.
                            if (headerView.getVisiableHeight() > refreshHeight) {
                                headerView.setState(XListHeader.STATE_READY);
                            } else {
                                headerView.setState(XListHeader.STATE_NORMAL);
                            }
                        }
                        // Keeps the list pinned to its first row while the header grows.
                        setSelection(0);
                    }
                } else if (getLastVisiblePosition() == totalCount - 1 && (footerView.getBottomMargin() > 0 || deltaY < 0) && !refreshing && !loadingMore) {
                    if (pullLoadEnabled) {
                        int margin = footerView.getBottomMargin();
                        // An upward drag makes -deltaY positive, so a 90 px upward move adds 50 to
                        // the margin.
                        margin += (int) (-1 * deltaY / 1.8f); //更新footer的bottomMargin。

                        if(pullLoadEnabled && !loadingMore) {
                            // More than 50 px of margin shows the ready state. The state is
                            // updated before the margin is applied.
                            if(margin > 50) {
                                footerView.setState(XListFooter.STATE_READY);
                            } else {
                                footerView.setState(XListFooter.STATE_NORMAL);
                            }
                        }

                        // XListFooter ignores a negative margin, so dragging back past zero leaves
                        // the previous margin in place.
                        footerView.setBottomMargin(margin);
                    }
                } else {
                    // 预先加载。
                    if (preLoadCount != 0) {
                        // Any other drag starts loading once the last visible row is within
                        // preLoadCount rows of totalCount. With totalCount 20 and preLoadCount 3,
                        // that is position 17 or later.
                        if (pullLoadEnabled && !loadingMore && getLastVisiblePosition() >= totalCount - preLoadCount) {
                            loadingMore = true;
                            footerView.setState(XListFooter.STATE_LOADING);

                            if (loadMoreListener != null) {
                                
                            }
                        }
                    }
                }
                break;
            default:
                // Any action other than down or move, such as up or cancel, ends the drag and
                // resets the lastY sentinel.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Releasing with the header above refreshHeight starts a refresh.
                    if (pullRefreshEnabled && headerView.getVisiableHeight() > refreshHeight && !refreshing) {
                        refreshing = true;
                        headerView.setState(XListHeader.STATE_REFRESHING);
                    }
                    	int dist = 0; //恢复默认值。
                    int h = headerView.getVisiableHeight();

                    // A header that is already closed is set to 0 directly, with no animation.
                    if(h == 0) {
                        headerView.setVisiableHeight(0);
                    } else if(!refreshing || h > refreshHeight) {
                        // In MODE_DEFAULT a refreshing header settles at refreshHeight; in
                        // MODE_ATTACHED_PROGRESS, or with no refresh, it closes to 0. With h 200
                        // and refreshHeight 120 in default mode, it scrolls from 200 by -80 to 120
                        // over 400 ms.
                        if (refreshing && h > refreshHeight && headerView.getRefreshMode() == XListHeader.MODE_DEFAULT) {
                            dist = refreshHeight;  //恢复到刷新时的高度。
                        } else {
                            dist = 0; //恢复到初始状态。
                        }
                        scrollTarget = 0;  //通过scrollTarget判断是 Header动作 还是 Footer动作。
                        // The Scroller only computes values; computeScroll applies them to the
                        // header height frame by frame.
                        scroller.startScroll(0, h, 0, dist - h, 400) ;
                        invalidate(); //刷新界面。
                    }
                } else if(getLastVisiblePosition() == totalCount - 1){
                    // Releasing with more than 50 px of footer margin starts loading.
                    if (pullLoadEnabled && footerView.getBottomMargin() > 50 && !loadingMore) {
                        loadingMore = true;

                        footerView.setState(XListFooter.STATE_LOADING);
                    }

                    int h = footerView.getBottomMargin();

                    // Any open margin animates back to 0 over 400 ms, whether or not loading
                    // started.
                    if(h > 0) {
                        scrollTarget = 1;
                        scroller.startScroll(0, h, 0, -h, 400);
                        invalidate();
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs, and postInvalidate requests
        // another frame, so this keeps being called until the animation ends.
        if(scroller.computeScrollOffset()) {
            if(scrollTarget == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }

            postInvalidate();
        }

        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Stores the caller's listener instead of replacing the list itself, which init registered
        // through super. The caller then gets events forwarded from onScrollStateChanged and
        // onScroll.
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // getCount includes the header and footer rows. With 22 rows and autoLoadThreshold 2,
            // stopping with row 19 or later visible starts loading.
            if (getLastVisiblePosition() >= getCount() - 1 - autoLoadThreshold) {
                if(autoLoadMore && !refreshing && !loadingMore) {
                    startLoadMore();
                }
            }
        }

        if(scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalCount is updated and onScroll is forwarded only when the reported item count
        // reaches the adapter's count. Before an adapter is set, neither happens.
        if (getAdapter() != null && totalItemCount >= getAdapter().getCount()) {
            totalCount = totalItemCount;

            if(scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
