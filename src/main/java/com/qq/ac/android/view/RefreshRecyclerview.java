/*
 * A RecyclerView with pull-to-refresh through a header whose top margin follows the finger, and
 * load-more through a footer that starts loading when scrolling stops near the end of the list.
 * When the list is at the top and no refresh, load or header animation is running, touch moves
 * become a pull distance. setState maps that distance onto IDLE, PULL_DOWN or RELEASE_REFRESH and
 * moves the header. On release, animateHeaderBack either slides the header back to 0 or parks it
 * at headerHeight, enters IDLING and calls the refresh listener. Callers end a refresh with
 * finishRefreshing, which is held until at least 500 ms after a release-started refresh, and a
 * load with loadMoreComplete, notifyItemsInserted, setNoMore or setError. Scroll callbacks
 * recompute atBottom, move footer children in and out when there is no more data, and signal
 * MemoryEventBus on sharp scroll changes.
 */
package com.qq.ac.android.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qq.ac.android.adapter.HeaderAndFooterAdapter;
import com.qq.ac.android.jectpack.recyclerview.StaggeredGridLayoutHelper;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import app.resources4.DimenRes;
import memory.MemoryEventBus;

import java.util.HashMap;
import java.util.Map;

public class RefreshRecyclerview extends BaseRecycleView {
    /**
     * Values of state: IDLE with the header hidden, PULL_DOWN while the pull is shorter than
     * headerHeight, and RELEASE_REFRESH once it reaches headerHeight, so letting go starts a
     * refresh.
     */
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int RELEASE_REFRESH = 2;
    // 刷新中
    private static final int IDLING = 3;

    public AutoLoadFooterView footerView;
    /**
     * True only when noMore is set and the last laid-out item's bottom fits within this view's
     * height. It is cleared on every scroll and then recomputed by updateLoadState.
     */
    public boolean atBottom;

    public interface RefreshListener {
        public void onRefresh();
    }

    /**
     * Children that updateFooterViews took out of footerView, keyed by their former child index.
     * That index is used again as the insertion index when they are put back.
     */
    Map<Integer, View> removedViews = new HashMap<>();

    public interface LoadMoreListener {
        /**
         * dataCount is the wrapped adapter's item count at the moment the load is requested.
         */
        public void onLoadMore(int dataCount);
    }

    /**
     * onPulling fires while in PULL_DOWN and onReadyPull while in RELEASE_REFRESH, both with the
     * raw finger travel rather than the ratio-scaled distance. onReset fires after a short pull is
     * released and after finishRefreshing.
     */
    public interface HeaderPullListener {
        void onPulling(float scrollY);

        void onReadyPull(float scrollY);

        void onReset();
    }

    public interface StillDownListener {
        void onStillDown();
    }

    private RefreshHeaderView headerView;
    private int state = IDLE;
    /**
     * Scales finger travel into header margin: 100 px of finger movement moves the header 80 px.
     */
    private float pullRatio = 0.8f;
    private RefreshListener refreshListener;
    private HeaderPullListener headerPullListener;

    /**
     * Set when a release starts a refresh. finishRefreshing uses it to keep the header shown for
     * at least 500 ms.
     */
    private long lastRefreshTime = 0;
    private boolean refreshing = false;
    /**
     * headerHeight and maxPullDistance stay 0 until the first onMeasure. While headerHeight is 0,
     * any positive pull counts as RELEASE_REFRESH.
     */
    private int headerHeight = 0;
    private int maxPullDistance = 0;

    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Raw screen Y where the current pull began. It is re-taken on each move until pulling becomes
     * true.
     */
    private float downY = 0;
    private boolean pulling = false;

    private boolean refreshEnabled = true;

    private LoadMoreListener loadMoreListener;
    private boolean loadingMore = false;
    private boolean loadMoreEnabled = true;
    private boolean noMore = false;

    /**
     * Load-more triggers once the last visible position is within this many items of the end.
     */
    private int loadMoreRemainCount = 4;
    /**
     * Holds the previous onScrolled dy, not a scroll position.
     */
    private int lastScrollY = 0;
    private int scrollThreshold = 30;
    private PointF downPoint = new PointF();
    private StillDownListener stillDownListener;
    private View noMoreView;
    /**
     * When false, notifyItemsInserted and finishRefreshing leave the adapter un-notified.
     */
    private boolean notifyAdapter = true;

    /**
     * While this animation runs, shouldConsumeTouch skips pull handling, so touches go straight to
     * RecyclerView.
     */
    private ValueAnimator headerAnimator;

    @SuppressWarnings("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finishRefreshing();
        }
    };

    public RefreshRecyclerview(Context context) {
        super(context);
        init(context);
    }

    public RefreshRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 判断是否在顶部,顶部才允许下拉刷新
     */
    private boolean isAtTop() {
        // Position 0 must be laid out with its top or bottom edge exactly at 0. Any exception,
        // such as a missing layout manager, counts as not at top.
        try {
            if (getLayoutManager().findViewByPosition(0) != null) {
                return getLayoutManager().findViewByPosition(0).getBottom() == 0 || getLayoutManager().findViewByPosition(0).getTop() == 0;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void onStillDown(float y) {
        // y is the vertical travel in view coordinates, so values below -100 mean the finger moved
        // more than 100 px upward.
        if (y < -100 && isAtBottom()) {
            if (stillDownListener != null) {
                stillDownListener.onStillDown();
            }
        }
    }

    /**
     * 松开手刷新
     */
    private void animateHeaderBack() {
        // Cleared first so that the next move re-takes downY before any further pull.
        pulling = false;
        float endMargin;
        if (state == IDLING) {
            endMargin = headerHeight;
        } else if (state == RELEASE_REFRESH) {
            endMargin = headerHeight;
            state = IDLING;
            lastRefreshTime = System.currentTimeMillis();
            if (headerView != null && !loadingMore) {
                headerView.reset();
            }
            if (refreshListener != null && !loadingMore) {
                refreshing = true;
                refreshListener.onRefresh();
            }
            // If the listener moved state away from IDLING during onRefresh, no animation is
            // started here.
            if (state == IDLING) {
                endMargin = headerHeight;
            } else {
                return;
            }
        } else if (state == PULL_DOWN || state == IDLE) {
            endMargin = 0;
            state = IDLE;
        } else {
            endMargin = 0;
        }
        float startMargin = headerView != null ? headerView.getTopMargin() : 0;
        // A header already at margin 0 or above the top is left in place.
        if (startMargin <= 0) {
            return;
        }
        // The animation runs to endMargin + 1 over 400 ms, and the update listener turns values of
        // 1 or less into 0. With headerHeight 120 and a start of 300, the header ends at 121; when
        // returning to 0, the final value 1 lands exactly on 0.
        headerAnimator = ObjectAnimator.ofFloat(startMargin, endMargin + 1)
                .setDuration(400);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object obj = animation.getAnimatedValue();
                if (obj != null) {
                    float margin = (float) obj;
                    if (margin <= 1) {
                        margin = 0;
                    }
                    applyTopMargin(margin);
                    LogUtil.debug("RefreshRecyclerview1", "animator=" + margin);
                }
            }
        });
        headerAnimator.start();
    }

    private void updateFooterViews(boolean noMore) {
        // Acts only inside a SwipeLinearLayout. A second call with noMore finds the footer empty
        // and keeps the views stored earlier.
        if (getParent() != null && getParent() instanceof SwipeLinearLayout && footerView != null) {
            if (noMore) {
                int childCount = footerView.getChildCount();
                for (int i = 0; childCount > 0 && i <  childCount; i++){
                    removedViews.put(Integer.valueOf(i), footerView.getChildAt(i));
                }
                footerView.removeAllViews();
            } else if (footerView.getChildCount() == 0) {
                for (Map.Entry<Integer, View> viewItem : removedViews.entrySet()) {
                    // A stored view that has since been attached elsewhere is skipped, yet the map
                    // is still cleared afterwards.
                    if (viewItem.getValue().getParent() == null) {
                        footerView.addView(viewItem.getValue(), viewItem.getKey());
                    }
                }
                removedViews.clear();
            }
        }
    }

    private void applyTopMargin(float margin) {
        if (headerView != null) {
            headerView.setTopMargin((int) margin);
        }
    }

    private int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    private void init(Context context) {
        // Sets a vertical LinearLayoutManager by default and creates the header and footer views
        // once, from whichever constructor runs.
        if (headerView == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            headerView = new RefreshHeaderView(context);
            footerView = new AutoLoadFooterView(context);
        }
    }

    private void notifyPullListener(float pullDistance) {
        if (headerPullListener != null) {
            // dy here is the unscaled finger travel, passed on as is.
            if (!refreshEnabled && refreshing && loadingMore) {
                return;
            }
            if (state == PULL_DOWN) {
                headerPullListener.onPulling(pullDistance);
            } else if (state == RELEASE_REFRESH) {
                headerPullListener.onReadyPull(pullDistance);
            }
        }
    }

    /**
     * 更新当前下拉状态（去刷新还是去进行下拉view的动画）
     */
    private void updateState(float distance) {
        // Clamps the pull. On a 1080 px wide screen, maxPullDistance is (int)(520 × 1080 / 750) =
        // 748, so a larger pull stays at 748.
        if (distance > maxPullDistance) {
            setState(maxPullDistance);
        } else {
            setState(distance);
        }
    }

    private void updateLoadState() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // This proceeds only when the last visible position reaches the last
            // header-or-footer-adjusted slot: with 22 items and both views present, at position 20
            // or later.
            if (lastPosition >= getAdapter().getItemCount() - getFooterCount() - getHeaderCount()) {
                View lastVisibleView = layoutManager.findViewByPosition(lastPosition);
                if (lastVisibleView != null) {
                    atBottom = noMore && getHeight() >= lastVisibleView.getBottom();
                    // This is true when the last item's bottom is less than 50 dp above this
                    // view's bottom, and also when the item extends below it.
                    if (getHeight() - lastVisibleView.getBottom() < ScreenUtils.dpToPxWithContext(getContext(), 50)) {
                        updateFooterViews(noMore);
                    }
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // The helper returns the last visible position, or 0 when none is found.
            int position = StaggeredGridLayoutHelper.INSTANCE.getLastVisiblePositionOr((StaggeredGridLayoutManager) layoutManager, 0);
            if (position >= getAdapter().getItemCount() - getFooterCount() - getHeaderCount()) {
                View lastVisibleView = layoutManager.findViewByPosition(position);
                if (lastVisibleView != null) {
                    atBottom = noMore && getHeight() >= lastVisibleView.getBottom();
                    if (getHeight() - lastVisibleView.getBottom() < ScreenUtils.dpToPxWithContext(getContext(), 50)) {
                        updateFooterViews(noMore);
                    }
                }
            }
        }
    }

    /**
     * 检查此时是否不进行下拉手势处理
     * <p>
     * 1. 当处于刷新过程中时候,不应该再处理下拉了
     * 2. 此时动画正在产生的时候,不接受新的手势处理上次的动画
     *
     * @return true代表不处理下拉,交给RecyclerView
     */
    private boolean shouldConsumeTouch(MotionEvent event) {
        // Returns false only when refresh is enabled, neither a refresh nor a load-more is
        // running, the header exists and no header animation is running. Only then does
        // onTouchEvent handle the pull.
        if (refreshEnabled && !refreshing && !loadingMore) {
            if (headerView == null) {
                return true;
            } else {
                return headerAnimator != null && headerAnimator.isRunning();
            }
        } else {
            return true;
        }
    }

    /**
     * A short pull released from PULL_DOWN notifies onReset before the header animates.
     */
    private void onTouchRelease() {
        // 弹起动画
        if (headerPullListener != null && state == PULL_DOWN && (refreshEnabled || !refreshing || !loadingMore)) {
            headerPullListener.onReset();
        }
        animateHeaderBack();
    }

    /**
     * 根据滑动距离更新设置当前状态
     * 整体规则是:
     * 0. 刷新中不改变状态,必须走结束流程animate
     * 1. 当为0时候,代表刷新流程结束,设置状态为正常状态
     * 3. 当在滑动过程中状态会多次改变,我们也可以根据滑动过程中的变量得到一些自定义的变化
     */
    private void setState(float offset) {
        int oldState = state;
        // While IDLING the state is held, but the margin is still applied, so during a refresh the
        // header follows the finger from headerHeight onward. With headerHeight 120, an offset of
        // 80 gives PULL_DOWN and 150 gives RELEASE_REFRESH.
        if (state != IDLING) { //刷新期间状态不变化
            if (offset == 0) {
                state = IDLE;
            } else if (offset >= headerHeight) {
                state = RELEASE_REFRESH;
                // The header may return false here, which skips the margin update for this move
                // even though state has already changed.
                if (headerView != null && !headerView.onRelease(offset, oldState)) {
                    return;
                }
            } else if (offset < headerHeight) {
                state = PULL_DOWN;
                if (headerView != null && !headerView.onPull(offset, oldState)) {
                    return;
                }
            }
        }
        applyTopMargin(offset);
        LogUtil.debug("RefreshRecyclerview1", "setState=" + offset);
    }

    private void handlePullMove(MotionEvent event) {
        // The first move seen at the top sets downY to the finger position. computePullDistance
        // then yields 0 and sets pulling, so later moves are measured from that point. Moves back
        // above it return null and change nothing, and the top check is not repeated while
        // pulling.
        if (!pulling) {
            if (!isAtTop()) {
                return;
            }
            downY = event.getRawY();
        }
        Float pullDistance = computePullDistance(event);
        if (pullDistance == null) {
            return;
        }

        // The listener gets the raw travel, while the scaled and clamped pullDistance drives the
        // header.
        final float dy = event.getRawY() - downY;
        LogUtil.debug("RefreshRecyclerview", "onTouchEvent pullDistance = " + dy + " distance = " + pullDistance + " mState = " + state);
        notifyPullListener(dy);
        updateState(pullDistance);
    }

    private int maxOf(int[] array) {
        // The array must hold at least one element. Spans with no visible item report NO_POSITION,
        // so the larger valid positions win.
        int max = array[0];
        for (int i : array) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    /**
     * 计算下拉距离.考虑所有下拉限制
     * 限制有:
     * 下拉距离要不小于0
     * (event.getRawY() - downY)*pullRatio:(手指滑动的距离*下拉比例得到具体移动的距离)
     */
    @Nullable
    private Float computePullDistance(MotionEvent event) {
        // The result is truncated to whole pixels: 125 px of travel at ratio 0.8 gives 100. While
        // IDLING, headerHeight is added so the pull continues from the parked header, giving 220
        // when headerHeight is 120.
        float pullDistance = (event.getRawY() - downY) * pullRatio;
        float distance = (int) pullDistance;

        if (distance < 0) {
            return null;
        }
        pulling = true;
        if (state == IDLING) {
            distance += headerHeight;
        }
        return distance;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Sets the flags only. The header is not moved and lastRefreshTime is not updated, unlike a
     * refresh started by release.
     */
    public void startRefreshing() {
        state = IDLING;
        refreshing = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracks taps only when load-more is off and a still-down listener exists. Both branches
        // pass the event to RecyclerView unchanged.
        if (!loadMoreEnabled && stillDownListener != null) {
            int action = ev.getAction();
            int maskedAction = action & MotionEvent.ACTION_MASK;
            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        downPoint.set(ev.getX(), ev.getY());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float yDistance = ev.getY() - downPoint.y;
                    onStillDown(yDistance);
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }


    public RefreshHeaderView getHeaderView() {
        return headerView;
    }

    /**
     * Passes the view to the wrapped adapter's setFooterView. This does nothing unless the adapter
     * is a HeaderAndFooterAdapter and the view is non-null.
     */
    public void addHeaderView(View view) {
        if (wrappedAdapter != null && wrappedAdapter instanceof HeaderAndFooterAdapter && view != null) {
            ((HeaderAndFooterAdapter) wrappedAdapter).setFooterView(view);
        }
    }

    /**
     * Passes the view to the wrapped adapter's setHeaderView, under the same conditions as
     * addHeaderView.
     */
    public void addFooterView(View view) {
        if (wrappedAdapter != null && wrappedAdapter instanceof HeaderAndFooterAdapter && view != null) {
            ((HeaderAndFooterAdapter) wrappedAdapter).setHeaderView(view);
        }
    }

    /**
     * 检查是否满足加载更多状态
     * 必须条件:
     * 1. 开启了加载更多,加载更多的view不为null并且不处于正在加载更多状态
     */
    public void checkLoadMore() {
        if (loadingMore || !loadMoreEnabled || footerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItem;
        // GridLayoutManager is tested before the else branch because it extends
        // LinearLayoutManager. Any other manager type is cast to LinearLayoutManager.
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //通过StaggeredGridLayoutManager的方法，到回的是数组
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            int[] into = new int[staggered.getSpanCount()];
            staggered.findLastVisibleItemPositions(into);
            lastVisibleItem = maxOf(into);
        } else {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        //判断是否滚动到底部 且RecycleView的跟布局的高超过了手机可显示的屏幕高
        if (layoutManager.getChildCount() > 0
                && lastVisibleItem >= layoutManager.getItemCount() - loadMoreRemainCount
                && layoutManager.getItemCount() >= layoutManager.getChildCount()
                && !noMore && !refreshing) {
            // Set before the listener runs, so repeated idle-scroll checks return early until
            // loadMoreComplete, notifyItemsInserted, setNoMore or setError clears it. With 20
            // items and remain count 4, loading starts once position 16 is visible.
            loadingMore = true;
            footerView.startLoading();
            if (loadMoreListener != null && wrappedAdapter != null) {
                loadMoreListener.onLoadMore(wrappedAdapter.getItemCount());
            }
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // headerHeight is read only while it is still 0, so the header's top padding is shifted up
        // by headerHeight once rather than on every measure, provided the dimension is non-zero.
        if (headerView != null && headerHeight == 0) {
            headerHeight = getContext().getResources().getDimensionPixelSize(DimenRes.recyclerview_header_height);
            maxPullDistance = (int) (520f * ScreenUtils.getScreenWidth() / 750);
            headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop() - headerHeight, headerView.getPaddingRight(), headerView.getPaddingBottom());
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onScrollStateChanged(int newState) {
        super.onScrollStateChanged(newState);
        // Checks for load-more once the list is idle or settling, never while a finger is dragging
        // it.
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // This compares consecutive dy values, not positions: a dy of 5 followed by 40 changes by
        // 35, which meets the threshold of 30 and notifies the bus.
        atBottom = false;
        updateLoadState();
        int scroll = Math.abs(dy - lastScrollY);
        lastScrollY = dy;
        if (scroll >= scrollThreshold) {
            MemoryEventBus.getInstance().notifyScroll();
        }
        super.onScrolled(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 平时的各种状态下允许外部touch事件传输到RecyclerView内部
        if (shouldConsumeTouch(ev)) {
            return super.onTouchEvent(ev);
        }
        // getAction is compared unmasked. Every path still ends in super.onTouchEvent, so
        // RecyclerView keeps scrolling during a pull.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                //手指抬起
                onTouchRelease();
                break;
            case MotionEvent.ACTION_MOVE:
                handlePullMove(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouchRelease();
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void notifyItemsInserted(int count) {
        loadingMore = false;
        if (wrappedAdapter != null && notifyAdapter) {
            // Assumes the count new items sit at the end: with 30 items and a count of 10, the
            // inserted range starts at 20. Unlike loadMoreComplete, this does not call
            // footerView.finishLoading.
            int start = wrappedAdapter.getItemCount() - count;
            wrappedAdapter.notifyItemRangeInserted(start, count);
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (footerView != null) {
            footerView.finishLoading();
        }
    }

    public void finishRefreshing() {
        // Within 500 ms of a release-started refresh, this reposts itself for the remainder: after
        // 200 ms it waits another 300 ms. With lastRefreshTime still 0, it runs at once.
        if (System.currentTimeMillis() - lastRefreshTime < 500) {
            handler.sendEmptyMessageDelayed(0, 500 - (System.currentTimeMillis() - lastRefreshTime));
            return;
        }
        // State is set to IDLE before animateHeaderBack, so the header slides back to 0 instead of
        // staying parked.
        state = IDLE;
        animateHeaderBack();
        if (wrappedAdapter != null && notifyAdapter) {
            wrappedAdapter.notifyDataSetChanged();
        }
        refreshing = false;
        if (headerPullListener != null) {
            headerPullListener.onReset();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        wrappedAdapter = adapter;
        if (headerView != null) {
            addFooterView(headerView);
            addHeaderView(footerView);
        }
    }

    public void setError() {
        // Ends the refresh and clears loadingMore, but leaves the footer's display as it is.
        finishRefreshing();
        loadingMore = false;
    }

    public void setErrorWithDefault() {
        setError();
        footerView.setError();
        // The retry click requests the same page once and then removes itself.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null && wrappedAdapter != null) {
                    loadMoreListener.onLoadMore(wrappedAdapter.getItemCount());
                }
                footerView.setOnClickListener(null);
            }
        });
    }

    public void setHeaderBackgroundColor(int resId) {
        if (headerView != null) {
            // The value goes straight to setBackgroundColor, so it is used as a color value.
            headerView.setBackgroundColor(resId);
        }
    }

    public void setHedaerInvisible() {
        if (headerView != null) {
            headerView.setVisibility(INVISIBLE);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setLoadMoreRemainCount(int loadMoreRemainCount) {
        this.loadMoreRemainCount = loadMoreRemainCount;
    }

    public void setNoMore(boolean noMore) {
        // Clearing loadingMore lets checkLoadMore run again when noMore is later reset.
        loadingMore = false;
        this.noMore = noMore;
        if (noMore) {
            footerView.setVisibility(GONE);
            // A custom noMoreView is added only if one is set and not already attached elsewhere;
            // otherwise the footer shows its own no-more state.
            if (noMoreView != null && noMoreView.getParent() == null) {
                footerView.addView(noMoreView);
            } else {
                footerView.showNoMore();
            }
        } else if (footerView != null) {
            footerView.setVisibility(VISIBLE);
            footerView.removeView(noMoreView);
            footerView.hideNoMore();
            footerView.finishLoading();
        }
    }

    public void setNoMoreView(View noMoreView) {
        this.noMoreView = noMoreView;
    }

    public void setNotifyAdapter(boolean notifyAdapter) {
        this.notifyAdapter = notifyAdapter;
    }

    /**
     * 设置下拉监听器
     */
    public void setOnHeaderPullPushListener(HeaderPullListener headerPullPushListener) {
        this.headerPullListener = headerPullPushListener;
    }

    public void setOnLoadListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 设置下拉比例
     */
    public void setPullRatio(float pullRatio) {
        this.pullRatio = pullRatio;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public void setRefreshingState() {
        // Parks the header at headerHeight immediately, with no animation and no call to the
        // refresh listener.
        state = IDLING;
        refreshing = true;
        headerView.reset();
        applyTopMargin(headerHeight);
        LogUtil.debug("RefreshRecyclerview1", "setRefreshingState=" + headerHeight);
    }

    public void setStillDownListener(StillDownListener stillDownListener) {
        this.stillDownListener = stillDownListener;
    }

    /**
     * 改变指示下拉刷新的loading动画状态
     */
    public void setUniversalHeaderLoading() {
        headerView.setUniversalLoading();
    }

    /**
     * 判断是否可进入加载更多流程
     */
    public boolean isLoadMoreAvailable() {
        // GridLayoutManager also passes the check as a LinearLayoutManager subclass.
        return atBottom && getLayoutManager() instanceof LinearLayoutManager;
    }

    public boolean isAtBottom() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // When no item is fully visible, such as an item taller than the view, this falls back
            // to the last visible item and compares its bottom with getBottom() less the bottom
            // padding.
            if (firstCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) {
                int visibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int rvBottom = getBottom() - getPaddingBottom();
                View lastChild = linearLayoutManager.findViewByPosition(visibleItemPosition);
                int lastBottom = lastChild != null ? lastChild.getBottom() : -1;
                return visibleItemPosition == getAdapter().getItemCount() - 1 && rvBottom == lastBottom;
            } else {
                return (firstCompletelyVisibleItemPosition == getAdapter().getItemCount() - 1);
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            RecyclerView.Adapter adapter = getAdapter();
            return adapter != null && StaggeredGridLayoutHelper.INSTANCE.isPositionCompletelyVisible((StaggeredGridLayoutManager) layoutManager, adapter.getItemCount());
        }
        return false;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public boolean isPulling() {
        return pulling;
    }

    public void setNoMore(boolean noMore, boolean haveNoMoreRadio) {
        setNoMore(noMore);
        // When both flags are true, this recomputes atBottom and the footer children at once
        // instead of waiting for the next scroll.
        if (haveNoMoreRadio) {
            if (noMore) {
                updateLoadState();
            }
        }
    }

    /** Back to idle: ends a running refresh and a running load-more. */
    public void resetState() {
        finishRefreshing();
        loadMoreComplete();
    }

    /** Whether a refresh or a load of the next page is under way. */
    public boolean isLoading() {
        return refreshing || loadingMore;
    }
}
