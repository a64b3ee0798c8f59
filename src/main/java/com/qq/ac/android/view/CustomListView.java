/*
 * Extends ListView with pull-to-refresh through a header row and load-more through a footer row.
 * Touch events drive the header: handleDragMove steps it through the header states and sets its
 * top padding from the drag distance, and handleDragRelease either collapses it or starts a
 * refresh. Three Handlers animate that padding or wait out a minimum refresh time. Scroll
 * callbacks record row metrics, detect when the last row is visible and start a load when the list
 * stops there, with footerState blocking a second load. The constructors build the header; the
 * footer is built only once load-more is enabled, and callers report completion through
 * checkRefreshDelay, finishLoadMore or the footer show methods.
 */
package com.qq.ac.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.graphics.Color;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.adapter.ListDataAdapter;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.ScreenUtils;

import app.resources4.DimenRes;
import app.resources4.DrawableRes2;
import app.resources4.IdResources;
import app.resources4.LayoutRes2;
import app.resources4.StringResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {
    public interface OnRefreshListener {
        public void onRefresh();
    }

    public interface OnLoadListener {
        public void onLoad();
    }

    /**
     * Receives the list's scroll callbacks with firstVisibleItem reduced by one for the header
     * row.
     */
    public interface OnCustomScrollListener {
        public abstract void onScroll(AbsListView view, int firstVisibleItem,
                                      int visibleItemCount, int totalItemCount);

        public abstract void onScrollStateChanged(AbsListView view,
                                                  int scrollState);

    }

    /**
     * Receives the raw first visible position and the first child's top after every scroll change.
     */
    public interface OnScrollYListener {
        void onScroll(int firstVisibleItem, int scrollY);
    }

    public interface OnCustomTouchListener {
        void onTouch(View v, MotionEvent event);
    }

    /**
     * Header states. DONE is the resting state, with the header hidden at top padding
     * -headerHeight; PULL_TO_REFRESH and RELEASE_TO_REFRESH follow the finger; REFRESHING holds
     * the header open; drags are ignored while in REFRESHING or LOADING.
     */
    private static final int HEADER_STATE_RELEASE_TO_REFRESH = 0;
    private static final int HEADER_STATE_PULL_TO_REFRESH = 1;
    private static final int HEADER_STATE_REFRESHING = 2;
    private static final int HEADER_STATE_DONE = 3;
    private static final int HEADER_STATE_LOADING = 4;

    /**
     * Footer states; footerState also takes the value 3 when the footer is built or a load ends
     * with auto load on, and updateFooterState has a case for it.
     */
    private static final int FOOTER_STATE_LOADING = 1;
    private static final int FOOTER_STATE_RETRY = 2;

    /**
     * Header padding moves half as far as the finger: a 300 px drag opens the header by 150 px.
     */
    private static final int DRAG_RATIO = 2;

    /**
     * Current header state, one of the HEADER_STATE values; initHeader starts it at DONE.
     */
    protected int refreshState;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;

    /**
     * Furthest the header may open while in RELEASE_TO_REFRESH; initHeader sets it to 520/750 of
     * the screen width, and setPullHeight replaces it.
     */
    protected int pullThreshold;

    private boolean isDragging;
    /**
     * Y of the touch where the current drag began; every padding value and state threshold is
     * measured from it.
     */
    private int dragStartY;

    private List<OnCustomScrollListener> scrollListeners;
    private OnCustomTouchListener touchListener;
    private boolean canLoadMore = false;
    private boolean canRefresh = false;
    private int footerState;
    private boolean autoLoadMore = true;
    private boolean moveToFirstItemAfterRefresh = false;
    // 获取当前位置的integer值
    private int firstVisible;
    private int visibleEnd;
    private int lastVisible;
    /**
     * Height and top of a row, keyed by the position it had when it was the first visible row;
     * getScrollDistance adds these up.
     */
    private SparseArray<ItemMetrics> itemHeights = new SparseArray<ItemMetrics>(0);
    private OnScrollYListener scrollYListener;
    // 外围父布局
    public LinearLayout headerLayout;
    private LoadingCat loadingCat;
    private TextView footerText;
    private ImageView footerText1;

    /**
     * 列表项总数是否多于可见项数
     */
    private boolean hasScrollableContent;

    public ImageView arrowImage;
    public TextView titleView;
    public TextView subtitleView;
    public AnimationDrawable loadingDrawable;
    public LottieAnimationView loadingAnimation;
    protected LayoutInflater layoutInflater;
    // 刷新控件的高度
    protected int headerHeight;
    public View footerView;
    /**
     * Hears this list's scrolls (firstVisibleItem without the header row, and the first child's
     * top). The list knows no page of its own, so it reports page 0.
     */
    public ScrollTabHolder scrollTabHolder;
    /**
     * The pull header's background colour for setHeaderTextWhite; 0 leaves it as it is.
     */
    public int headerTint;
    private String releaseText;
    /**
     * Set in onScroll, and only true when load-more is off and the last row's bottom fits within
     * the list height.
     */
    boolean atBottom = false;

    private ListDataAdapter dataAdapter;
    /**
     * Time the current refresh started; checkRefreshDelay keeps the header open until 500 ms after
     * it.
     */
    private long lastRefreshTime = 0l;

    /**
     * While the state stays DONE, raises the header 10 px every 5 ms until its top padding reaches
     * -headerHeight, where it is fully hidden. Each tick checks the state again, so a new pull or
     * refresh stops the animation. Example: from padding 50 with headerHeight 150 it takes 20
     * ticks.
     */
    @SuppressLint("HandlerLeak")
    private Handler headerCollapseHandler = new Handler() {
        int scrollStep = 10;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (refreshState != HEADER_STATE_DONE) {
                return;
            }
            int headerY = headerLayout.getPaddingTop();
            if (headerY > -headerHeight) {
                headerY -= scrollStep;
                boolean isFinished = false;
                // 不超过目标位置
                if (headerY < -headerHeight) {
                    headerY = -headerHeight;
                    isFinished = true;
                }
                headerLayout.setPadding(0, headerY, 0, 0);
                setLottieSize(headerLayout.getPaddingTop());
                if (!isFinished) {
                    headerCollapseHandler.sendEmptyMessageDelayed(0, 5);
                }
            }
        }

    };

    /**
     * While in REFRESHING, lowers the top padding 20 px every 5 ms until it reaches 0, which shows
     * the whole header. From setBeginRefresh's padding of 150 that runs 150, 130 … 10, then clamps
     * to 0: eight ticks.
     */
    private Handler refreshCollapseHandler = new Handler() {
        int scrollStep = 20;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (refreshState != HEADER_STATE_REFRESHING) {
                return;
            }
            int headerY = headerLayout.getPaddingTop();
            if (headerY > 0) {
                headerY -= scrollStep;
                boolean isFinished = false;
                // 不超过目标位置
                if (headerY < 0) {
                    headerY = 0;
                    isFinished = true;
                }
                headerLayout.setPadding(0, headerY, 0, 0);
                setLottieSize(headerLayout.getPaddingTop());
                if (!isFinished) {
                    refreshCollapseHandler.sendEmptyMessageDelayed(0, 5);
                }
            }
        }

    };


    /**
     * Runs checkRefreshDelay again once the rest of the minimum refresh time has passed.
     */
    private Handler refreshCheckHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkRefreshDelay();
        }

    };

    private Context context;

    public CustomListView(Context context) {
        super(context);
        initView(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * On the first enable it builds the footer only if the list has no footer views yet, and
     * leaves it hidden; later enables just show the existing footer. Disabling hides the footer
     * but keeps it attached.
     */
    public void setCanLoadMore(boolean isCanLoadMore) {
        canLoadMore = isCanLoadMore;
        if (isCanLoadMore) {
            if (getFooterViewsCount() == 0) {
                initFooter();
                setFooterGone();
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (footerView != null) {
                footerView.setVisibility(GONE);
            }
        }
    }

    /**
     * Sizes the margin_bottom spacer inside the header to the status bar height and adds that
     * height to headerHeight. It then hides the header again at the new height, so later drags and
     * collapses use it.
     */
    public void setHeadViewHeight(int paddingPx) {
        View view = headerLayout.findViewById(IdResources.margin_bottom);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = ScreenNotchUtils.getStatusBarHeight(context);
        view.setLayoutParams(layoutParams);
        headerHeight = getContext().getResources().getDimensionPixelSize(DimenRes.recyclerview_header_height) + ScreenNotchUtils.getStatusBarHeight(context);
        headerLayout.setPadding(0, headerHeight * -1, 0, 0);
    }

    /**
     * Replaces the footer's layout params with full width and the given height; the footer must
     * already exist.
     */
    public void setFootViewHeight(int paddingPx) {
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, paddingPx);
        footerView.setLayoutParams(layoutParams);
    }

    public void setCanRefresh(boolean isCanRefresh) {
        canRefresh = isCanRefresh;
    }

    public void setMoveToFirstItemAfterRefresh(boolean move) {
        moveToFirstItemAfterRefresh = move;
    }

    /**
     * Adds rather than replaces: every registered listener gets each scroll callback, and a
     * listener added twice gets it twice.
     */
    public void setOnCusTomListViewScrollListener(OnCustomScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void setOnScrollYListener(OnScrollYListener listener) {
        scrollYListener = listener;
    }

    public void setOnTouchListener(OnCustomTouchListener listener) {
        touchListener = listener;
    }

    /**
     * A null listener is ignored; a non-null one also turns refresh on.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        if (listener != null) {
            refreshListener = listener;
            canRefresh = true;
        }
    }


    /**
     * A non-null listener also turns load-more on and builds a hidden footer if the list has none.
     */
    public void setOnLoadListener(OnLoadListener listener) {
        if (listener != null) {
            loadListener = listener;
            canLoadMore = true;
            if (getFooterViewsCount() == 0) {
                initFooter();
                setFooterGone();
            }
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Pauses the loading animation once the header is fully hidden, that is, when the top padding
     * equals -headerHeight; any other padding leaves the animation as it was.
     */
    private void setLottieSize(int paddingTop) {
        if (paddingTop > 0) {
            LogUtil.debug("ACQQ", "empty condition");
        } else {
            if (-paddingTop == headerHeight) {
                pauseLoadingAnimation();
            }
        }
    }


    /**
     * 开始加载更多的动画
     */
    private void startLoadMore() {
        // Does nothing without a load listener. Callers set footerState to LOADING first, which
        // blocks a second load until finishLoadMore.
        if (loadListener != null) {
            loadingCat.show();
            footerText1.setVisibility(GONE);
            footerView.setVisibility(VISIBLE);
            loadListener.onLoad();
        }
    }

    /**
     * Both positions below are offset by 2 only so that lastVisible equals visibleEnd exactly when
     * the last row is on screen: with 20 rows, the first visible at 15 and 5 visible, both are 18.
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        // 第一个可见位置
        this.firstVisible = firstVisibleItem;
        // 最后一个可见位置 从0开始 0 - visibleItemCount
        this.lastVisible = firstVisibleItem + visibleItemCount - 2;
        // 最后一个 totaItemCount-1 但是这里减了2
        this.visibleEnd = totalItemCount - 2;
        // Records whether the rows overflow the screen; in its default case, updateFooterState
        // shows the footer only when they do.
        if (totalItemCount > visibleItemCount) {
            hasScrollableContent = true;
        } else {
            hasScrollableContent = false;
        }
        atBottom = false;
        // atBottom is reset on every scroll and can become true only while the last adapter
        // position is visible.
        if (getLastVisiblePosition() == getCount() - 1) {
            View viewBottom = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            // getBottom获取当前视图距离父容器上内边的距离
            if (viewBottom != null) {
                //getBottom()==getHeight()说明已经滚动到底了
                atBottom = !canLoadMore && (getHeight() >= viewBottom.getBottom());
            }
        }
        // Records the first visible row's height and top for getScrollDistance; a row that becomes
        // first again overwrites its earlier entry.
        View itemView = view.getChildAt(0);
        if (itemView != null) {
            ItemMetrics itemMetrics = itemHeights.get(firstVisible);
            if (itemMetrics == null) {
                itemMetrics = new ItemMetrics();
            }
            itemMetrics.height = itemView.getHeight();
            itemMetrics.top = itemView.getTop();
            itemHeights.append(firstVisible, itemMetrics);
        }

        // The header takes position 0, so the holder and listeners get firstVisibleItem - 1, which
        // is -1 while the header row is visible.
        if (scrollTabHolder != null && itemView != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem - 1, visibleItemCount, totalItemCount, 0, itemView.getTop());
        }

        if (scrollListeners != null) {
            Iterator<OnCustomScrollListener> it = scrollListeners.iterator();
            while (it.hasNext()) {
                OnCustomScrollListener l = it.next();
                l.onScroll(view, firstVisibleItem - 1, visibleItemCount,
                        totalItemCount);
            }
        }
    }

    /**
     * Unlike onScroll, this reports the raw first visible position, header included, together with
     * the first child's top.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() > 0 && scrollYListener != null) {
            // 第一项滑出多少距离
            scrollYListener.onScroll(this.getFirstVisiblePosition(), getChildAt(0).getTop());
        }
    }

    /**
     * 滚动到底并停止时 调用加载更多的方法
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load starts only when load-more is on, the last row is visible, scrolling has stopped
        // and no load is running. With auto load off, the footer just switches to RETRY and waits
        // for a tap; with refresh on, no load starts while a refresh is running.
        if (canLoadMore) {
            if ((visibleEnd == lastVisible) && scrollState == SCROLL_STATE_IDLE
                    && (footerState != FOOTER_STATE_LOADING)) {
                if (autoLoadMore) {
                    if (canRefresh) {
                        if (refreshState != HEADER_STATE_REFRESHING) {
                            footerState = FOOTER_STATE_LOADING;
                            startLoadMore();
                            updateFooterState();
                        }
                    } else {
                        footerState = FOOTER_STATE_LOADING;
                        startLoadMore();
                        updateFooterState();
                    }
                } else {
                    footerState = FOOTER_STATE_RETRY;
                    updateFooterState();
                }
            }
        } else {
            if (footerView != null) {
                footerView.getVisibility();
            }
        }

        if (scrollListeners != null) {
            Iterator<OnCustomScrollListener> it = scrollListeners.iterator();
            while (it.hasNext()) {
                OnCustomScrollListener l = it.next();
                l.onScrollStateChanged(view, scrollState);
            }
        }
    }

    /**
     * Acts only when load-more is on. LOADING, RETRY and 3 all show the loading indicator with the
     * footer visible; any other value shows the footer only when the rows overflow the screen.
     */
    private void updateFooterState() {
        if (canLoadMore) {
            switch (footerState) {
                case FOOTER_STATE_LOADING:
                    setFooterVisible();
                    loadingCat.show();
                    footerText1.setVisibility(GONE);
                    footerView.setVisibility(VISIBLE);
                    break;
                case FOOTER_STATE_RETRY:
                    loadingCat.show();
                    footerText1.setVisibility(GONE);
                    footerView.setVisibility(VISIBLE);
                    break;
                case 3:
                    loadingCat.show();
                    footerText1.setVisibility(GONE);
                    footerView.setVisibility(VISIBLE);
                    break;
                default:
                    if (hasScrollableContent) {
                        footerView.setVisibility(VISIBLE);
                    } else {
                        footerView.setVisibility(GONE);
                    }
                    break;
            }
        }
    }

    private void setInitialScroll(int scrollY) {
    }

    public void setLoading() {
        footerText.setText(StringResources.loading);
    }

    private static class ItemMetrics {
        int height = 0;
        int top = 0;
    }

    /**
     * Estimates how far the list has scrolled from the recorded metrics: the heights of all rows
     * above the first visible one, minus that row's top. Rows never seen in first place add 0.
     * Example: heights 100, 200 and 150 for positions 0 to 2, with position 3 at top -40, give 450
     * + 40 = 490.
     */
    public int getScrollDistance() {
        int scrollDistance = 0;
        for (int i = 0; i < firstVisible; i++) {
            ItemMetrics metrics = itemHeights.get(i);
            if (metrics != null) {
                scrollDistance += metrics.height;
            }
        }
        ItemMetrics metrics = itemHeights.get(firstVisible);
        if (metrics == null) {
            metrics = new ItemMetrics();
        }
        scrollDistance -= metrics.top;
        return scrollDistance;
    }

    // 显示拉下时候的提示
    private void showPullHint() {
        // Restarts the header animation that setLottieSize paused when the header was hidden.
        resumeLoadingAnimation();
        if (arrowImage != null && titleView != null
                && subtitleView != null) {
            titleView.setVisibility(VISIBLE);
            subtitleView.setVisibility(VISIBLE);
            titleView.setText(StringResources.p2refresh_pull_to_refresh_first);
            subtitleView.setText(StringResources.p2refresh_pull_to_refresh_second);
            arrowImage.setImageResource(DrawableRes2.list_head_refresh_normal);
            if (loadingDrawable != null) {
                loadingDrawable.stop();
            }
        }
    }

    // 显示准备释放的提示
    private void showReleaseHint() {
        if (arrowImage != null && titleView != null
                && subtitleView != null) {
            titleView.setText(releaseText);
            subtitleView.setText(StringResources.p2refresh_release_refresh_second);
            arrowImage.setImageResource(DrawableRes2.list_head_refresh_normal);
        }
    }

    //拉下刷新回弹刷新的提示
    private void showPullToRefreshHint() {
        // Entering DONE starts the header collapse animation as well as resetting the texts.
        headerCollapseHandler.sendEmptyMessage(0);
        if (arrowImage != null && titleView != null
                && subtitleView != null) {
            titleView.setText(StringResources.p2refresh_pull_to_refresh_first);
            arrowImage.setImageResource(DrawableRes2.list_head_refresh_normal);
            subtitleView.setText(StringResources.p2refresh_pull_to_refresh_second);
            if (loadingDrawable != null) {
                loadingDrawable.stop();
            }
        }
    }

    // 底部显示信息
    public void showFooterMessage(View.OnClickListener clickListener, String footerMessageStr) {
        if (footerView != null) {
            footerText.setText(footerMessageStr);
            footerText.setVisibility(View.VISIBLE);
            footerText.setOnClickListener(clickListener);
            loadingCat.hide();
            footerText1.setVisibility(GONE);
            footerView.setVisibility(VISIBLE);
        }
    }

    // 底部放置TextView 并且设为无法点击加载更多
    public void showNoMoreFooter() {
        if (footerView != null) {
            // Turns load-more off, so reaching the bottom starts no more loads until load-more is
            // enabled again.
            canLoadMore = false;
            footerText.setOnClickListener(null);
            footerText.setText(StringResources.is_no_more);
            footerText.setVisibility(View.VISIBLE);
            loadingCat.hide();
            footerText1.setVisibility(View.VISIBLE);
            footerView.setVisibility(VISIBLE);
        }
    }

    // 底部显显示正在加载图标
    public void showLoadingFooter() {
        // Needs footerView and its children from initFooter.
        loadingCat.show();
        footerText.setVisibility(View.GONE);
        footerText1.setVisibility(View.GONE);
        footerView.setVisibility(VISIBLE);
    }

    // 底部显示重试按钮
    public void showRetryFooter(View.OnClickListener clickListener) {
        if (footerView != null) {
            footerText.setText(StringResources.try_again_load);
            footerText.setVisibility(View.VISIBLE);
            footerText.setOnClickListener(clickListener);
            loadingCat.hide();
            footerText1.setVisibility(View.GONE);
            footerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Starts a drag on the first move seen at the top of the list if ACTION_DOWN did not. The
     * state checks run in order within one event, so a single move can go from DONE to
     * PULL_TO_REFRESH and set its padding, or from PULL_TO_REFRESH to RELEASE_TO_REFRESH and be
     * clamped.
     */
    private void handleDragMove(MotionEvent event) {
        int currentY = (int) event.getY();
        if ((!isDragging) && (firstVisible == 0)) {
            isDragging = true;
            dragStartY = currentY;
        }

        if (refreshState != HEADER_STATE_REFRESHING && isDragging && refreshState != HEADER_STATE_LOADING) {
            // getFirstVisiblePosition获取ListView中第一个可见的item位置（从0开始）
            if (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() == 0) {
                if (refreshState == HEADER_STATE_RELEASE_TO_REFRESH) {
                    checkLoadState(currentY);
                }
                if (refreshState == HEADER_STATE_PULL_TO_REFRESH) {
                    checkRefreshState(currentY);
                }
                if (refreshState == HEADER_STATE_DONE) {
                    checkReleaseState(currentY);
                }
                if (refreshState == HEADER_STATE_PULL_TO_REFRESH) {
                    updateHeaderPadding(currentY);
                }
                if (refreshState == HEADER_STATE_RELEASE_TO_REFRESH) {
                    updateHeaderPaddingClamped(currentY);
                }
            }
        }
    }

    /**
     * 更新header填充，当处于释放刷新状态时限制最大拉动距离
     */
    private void updateHeaderPaddingClamped(int currentY) {
        // Example: headerHeight 150 and pullThreshold 748 on a 1080 px wide screen. A 400 px drag
        // gives offset 200 and padding 50; a 1900 px drag gives 950, past the threshold, so the
        // padding stays at 748 - 150 = 598.
        int offset = (currentY - dragStartY) / DRAG_RATIO;
        if (offset - pullThreshold > 0) {
            // 下拉距离超过将要刷新的距离，超过的距离无效
            headerLayout.setPadding(0, pullThreshold - headerHeight, 0, 0);
        } else {
            headerLayout.setPadding(0, (currentY - dragStartY) / DRAG_RATIO - headerHeight, 0, 0);
        }
        setLottieSize(headerLayout.getPaddingTop());
    }

    /**
     * 更新header填充，处理正常拖动
     */
    private void updateHeaderPadding(int currentY) {
        // The padding follows the drag with no limit: a 200 px drag with headerHeight 150 gives
        // 100 - 150 = -50, which shows 100 px of the header.
        headerLayout.setPadding(0, (currentY - dragStartY) / DRAG_RATIO - headerHeight, 0, 0);
        setLottieSize(headerLayout.getPaddingTop());
    }

    /**
     * On release or cancel, a header short of the threshold collapses, and one past it starts a
     * refresh. In that case the start time is saved, the padding is animated down to 0 and the
     * refresh listener is called. The drag is reset in every state.
     */
    private void handleDragRelease() {
        if (refreshState != HEADER_STATE_REFRESHING && refreshState != HEADER_STATE_LOADING) {
            if (refreshState == HEADER_STATE_PULL_TO_REFRESH) {
                refreshState = HEADER_STATE_DONE;
                applyRefreshState();
            }
            if (refreshState == HEADER_STATE_RELEASE_TO_REFRESH) {
                refreshState = HEADER_STATE_REFRESHING;
                lastRefreshTime = System.currentTimeMillis();
                applyRefreshState();
                notifyRefresh();
            }
        }
        isDragging = false;
        dragStartY = 0;
    }

    /**
     * Every event goes to the custom touch listener first. With refresh on and a footer load
     * running, the event goes straight to ListView without the drag logic.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }

        if (canRefresh) {

            if (canLoadMore) {
                if (footerState == FOOTER_STATE_LOADING) {
                    return super.onTouchEvent(event);
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if ((firstVisible == 0) && !isDragging) {
                        isDragging = true;
                        dragStartY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleDragMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    handleDragRelease();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handleDragRelease();
                    break;
            }
        } else {
            LogUtil.debug("ACQQ", "empty condition");
        }
        // An exception from ListView's own handling returns true instead of propagating.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * From DONE, any downward movement since the drag start begins a pull.
     */
    private void checkReleaseState(int currentY) {
        if (currentY - dragStartY > 0) {
            refreshState = HEADER_STATE_PULL_TO_REFRESH;
            applyRefreshState();
        }
    }

    /**
     * Enters RELEASE_TO_REFRESH once half the drag reaches headerHeight, e.g. a 300 px drag with
     * headerHeight 150. Moving back to or above the start returns to DONE. setSelection(0) scrolls
     * the list to position 0 during the pull.
     */
    private void checkRefreshState(int currentY) {
        setSelection(0);
        if ((currentY - dragStartY) / DRAG_RATIO >= headerHeight) {
            refreshState = HEADER_STATE_RELEASE_TO_REFRESH;
            applyRefreshState();
        } else if (currentY - dragStartY <= 0) {
            refreshState = HEADER_STATE_DONE;
            applyRefreshState();
        }
    }

    /**
     * The reverse of checkRefreshState: dropping back under the threshold with the finger still
     * below its start returns to PULL_TO_REFRESH, and moving to or above the start returns to
     * DONE.
     */
    private void checkLoadState(int currentY) {
        setSelection(0);
        if ((currentY - dragStartY) / DRAG_RATIO < headerHeight && (currentY - dragStartY) > 0) {
            refreshState = HEADER_STATE_PULL_TO_REFRESH;
            applyRefreshState();
        } else if (currentY - dragStartY <= 0) {
            refreshState = HEADER_STATE_DONE;
            applyRefreshState();
        }
    }

    /**
     * Ends a refresh no earlier than 500 ms after it started. Example: a refresh started at 1000
     * ms and this call at 1200 ms schedules another check in 300 ms. From 1500 ms on, it
     * optionally jumps to the first row and moves to DONE, which collapses the header. Outside
     * REFRESHING it does nothing.
     */
    public void checkRefreshDelay() {
        if (refreshState != HEADER_STATE_REFRESHING) {
            return;
        }
        // 当前时间-最后刷新的时间 是否小于500毫秒
        if (System.currentTimeMillis() - lastRefreshTime < 500) {
            refreshCheckHandler.sendEmptyMessageDelayed(0, 500 - (System.currentTimeMillis() - lastRefreshTime));
        } else {
            if (moveToFirstItemAfterRefresh) {
                setSelection(0);
            }
            refreshState = HEADER_STATE_DONE;
            applyRefreshState();
        }
    }

    /**
     * Shows the look of the current state, so callers must set refreshState first; only REFRESHING
     * and DONE start animations.
     */
    private void applyRefreshState() {
        switch (refreshState) {
            case HEADER_STATE_RELEASE_TO_REFRESH:
                showReleaseHint();
                break;
            case HEADER_STATE_PULL_TO_REFRESH:
                showPullHint();
                break;
            case HEADER_STATE_REFRESHING:
                refreshCollapseHandler.sendEmptyMessage(0);
                break;
            case HEADER_STATE_DONE:
                showPullToRefreshHint();
                break;
            default:
                break;

        }
    }

    public boolean isAtBottom() {
        return atBottom;
    }

    /**
     * Only a ListDataAdapter is stored, for getTotalHeightofListView.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (adapter instanceof ListDataAdapter) {
            dataAdapter = (ListDataAdapter) adapter;
        }

        super.setAdapter(adapter);
    }

    public void setAutoLoadMore(boolean isAutoLoadMore) {
        autoLoadMore = isAutoLoadMore;
    }

    /**
     * Opens the header from code: the padding is set to headerHeight, then REFRESHING animates it
     * down to 0. The start time is recorded so checkRefreshDelay holds the header for 500 ms; the
     * refresh listener is not called here.
     */
    public void setBeginRefresh() {
        headerLayout.setPadding(0, headerHeight, 0, 0);
        setLottieSize(headerLayout.getPaddingTop());
        refreshState = HEADER_STATE_REFRESHING;
        lastRefreshTime = System.currentTimeMillis();
        applyRefreshState();
    }

    public void setFooterGone() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    public void setFooterVisible() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the header animation asset and sizes its view to 35 dp square; the cast requires the
     * view's params to be RelativeLayout params.
     */
    public void setUniversalLoading() {
        loadingAnimation.setAnimation("lottie/loading/universal_loading.json");
        RelativeLayout.LayoutParams cardLayoutParams = (RelativeLayout.LayoutParams) loadingAnimation.getLayoutParams();
        cardLayoutParams.width = ScreenUtils.dpToPx(35.0f);
        cardLayoutParams.height = ScreenUtils.dpToPx(35.0f);
        loadingAnimation.setLayoutParams(cardLayoutParams);
    }

    public void setPullHeight(int pullHeight) {
        this.pullThreshold = pullHeight;
    }

    public void resumeLoadingAnimation() {
        if (!loadingAnimation.isAnimating()) {
            loadingAnimation.resumeAnimation();
        }
    }

    public void pauseLoadingAnimation() {
        loadingAnimation.pauseAnimation();
    }

    /**
     * Acts only on a running load. With auto load it sets state 3, which is not LOADING, so the
     * next stop at the bottom can start another load; otherwise the footer waits in RETRY.
     */
    public void finishLoadMore() {
        if (footerState != FOOTER_STATE_LOADING) {
            return;
        }
        if (autoLoadMore) {
            footerState = 3;
        } else {
            footerState = FOOTER_STATE_RETRY;
        }
        updateFooterState();
    }

    /**
     * Inflates every adapter row anew with no recycled view, measures it unconstrained and sums
     * the heights; the header and footer are not counted. The result is 0 without a
     * ListDataAdapter or if any row throws. The cost grows with the row count.
     */
    public int getTotalHeightofListView() {
        if (dataAdapter == null)
            return 0;

        int totalHeight = 0;
        try {
            for (int i = 0; i < dataAdapter.getCount(); i++) {
                View listItem = dataAdapter.getView(i, null, this);
                if (listItem != null) {
                    listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        } catch (Exception e) {
            return 0;
        }

        return totalHeight;
    }

    /**
     * Creates the footer, binds its loading indicator, text and no-more image, and adds it to the
     * list. Each call adds another footer and replaces these references, and the setters in this
     * class call it only when getFooterViewsCount is 0.
     */
    public void initFooter() {
        footerView = layoutInflater.inflate(LayoutRes2.list_footer, null);
        loadingCat = (LoadingCat) footerView.findViewById(IdResources.loading_cat);
        footerText = (TextView) footerView
                .findViewById(IdResources.updatable_load_more);
        footerText1 = (ImageView) footerView.findViewById(IdResources.foot_no_more);
        footerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (canLoadMore) {
                    if (canRefresh) {
                        // A tap starts a load under the same conditions as reaching the bottom,
                        // without the auto-load check and without calling updateFooterState.
                        if (footerState != FOOTER_STATE_LOADING && refreshState != HEADER_STATE_REFRESHING) {
                            footerState = FOOTER_STATE_LOADING;
                            startLoadMore();
                        }
                    } else {
                        if (footerState != FOOTER_STATE_LOADING) {
                            footerState = FOOTER_STATE_LOADING;
                            startLoadMore();
                        }
                    }
                }

            }
        });
        addFooterView(footerView);
        // The initial state is 3 with auto load and RETRY without; neither is LOADING, so the
        // first load can start.
        if (autoLoadMore) {
            footerState = 3;
        } else {
            footerState = FOOTER_STATE_RETRY;
        }
    }

    /**
     * Builds the hidden header and adds it as the list's non-selectable first row, which is why
     * the scroll callbacks subtract one from positions.
     */
    protected void initHeader() {
        headerLayout = (LinearLayout) layoutInflater.inflate(LayoutRes2.layout_refresh_header, null);
        RelativeLayout contentLayout = (RelativeLayout) headerLayout.findViewById(IdResources.rel_header);
        loadingAnimation = (LottieAnimationView) headerLayout.findViewById(IdResources.lottie);
        pauseLoadingAnimation();
        headerHeight = getContext().getResources().getDimensionPixelSize(DimenRes.recyclerview_header_height);
        // Example: a 1080 px wide screen gives 1080 * 520 / 750 = 748 after truncation.
        pullThreshold = (int) (ScreenUtils.getScreenWidth() * 520.0f / 750.0f);
        headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
        setLottieSize(headerLayout.getPaddingTop());
        headerLayout.invalidate();
        addHeaderView(headerLayout, null, false);
        refreshState = HEADER_STATE_DONE;
    }

    /**
     * scrollListeners is created before anything can add to it, releaseText is loaded for
     * showReleaseHint, and the list then registers itself as its own scroll listener, so onScroll
     * and onScrollStateChanged run from here on.
     */
    private void initView(Context context) {
        scrollListeners = new ArrayList<OnCustomScrollListener>();
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        getContext().getResources().getString(StringResources.p2refresh_pull_to_refresh);
        releaseText = getContext().getResources().getString(StringResources.p2refresh_release_refresh);
        context.getResources().getString(StringResources.p2refresh_doing_head_refresh);
        initHeader();
        setOnScrollListener(this);
        setInitialScroll(0);
    }
    /**
     * The load-more callback under its other names: an OnLoadListener whose onLoad is onLoadMore.
     */
    public interface LoadMoreListener extends OnLoadListener {
        void onLoadMore();

        @Override
        default void onLoad() {
            onLoadMore();
        }
    }

    public interface OnLoadMoreListener extends LoadMoreListener {
    }

    /**
     * Ends a refresh through checkRefreshDelay, so the header stays open at least 500 ms from the
     * start.
     */
    public void onRefreshComplete() {
        checkRefreshDelay();
    }

    public void onLoadMoreComplete() {
        finishLoadMore();
    }

    public void setNoMore() {
        showNoMoreFooter();
    }

    public void showNoMoreData() {
        showNoMoreFooter();
    }

    /**
     * For a list on a dark background: the pull header's two lines of text in white, on headerTint
     * where one is given.
     */
    public void setHeaderTextWhite() {
        if (titleView != null && subtitleView != null) {
            titleView.setTextColor(Color.WHITE);
            subtitleView.setTextColor(Color.WHITE);
        }
        if (headerTint != 0 && headerLayout != null) {
            headerLayout.setBackgroundColor(headerTint);
        }
    }

    public void showTryAgain(View.OnClickListener clickListener) {
        showRetryFooter(clickListener);
    }
}
