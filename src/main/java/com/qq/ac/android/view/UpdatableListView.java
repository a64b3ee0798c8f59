/*
 * Adds pull-to-refresh and load-more to a ListView. A refresh header is inserted ahead of the
 * rows; the scroll listener and touch handlers move it through its states based on its on-screen
 * top and whether a finger is down. Lifting the finger while the header is ready calls
 * Callback.onHeaderTriggerd, and the caller reports back through headerFinished. With auto
 * load-more on, reaching the last row while the footer is added and idle calls onFooterTriggerd,
 * which footerFinished answers. After layout, a padding footer is added or resized so that
 * setSelection(1) can still scroll the header off the top when there are few rows.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

public class UpdatableListView extends ListView {

    /**
     * Called from the touch and scroll handlers, and from startRefresh for the header. The
     * receiver ends each load by calling headerFinished or footerFinished.
     */
    public interface Callback {
        /**
         * 下拉刷新触发
         */
        public void onHeaderTriggerd();

        /**
         * 加载更多触发
         */
        public void onFooterTriggerd();
    }

    public interface OnFirstVisibleItemChangeListener {
        /**
         * 卷动时第一个可见项变化
         * @param firstVisibleItem 新的第一个可见项
         */
        public void onFirstVisibleItemChange(int firstVisibleItem);
    }

    /**
     * Pixels of the header that may still be above the list top for a pressed drag to count as
     * ready: a header top of -8 makes it ready, -30 does not.
     */
    private static final int UPDATE_RANGE = 10;

    // 设置为true，滚动到底部时直接加载更多，不显示更所视图
    private boolean AUTO_LOAD_MORE = true;

    // 刷新视图
    private UpdatableHeaderViewImpl mHeader = null;
    /**
     * Tracks whether mHeader is in the list. All header logic is skipped while this is false;
     * while it is true, position 0 is the header.
     */
    private boolean mHeaderViewAdded = false;

    // 更多视图
    private UpdatableFooterViewImpl mFooter = null;
    private View.OnClickListener mFooterOnClickListener = null;
    private boolean mFooterViewAdded = false;

    // 处理滑动中的状态
    private boolean mPressing = false;
    /**
     * Updated by the scroll listener. A value of 0 with the header added means the header is at
     * least partly on screen.
     */
    private int mFirstVisibleItem = 0;

    // 伪footer
    private FrameLayout mFakeFooterView = null;
    /**
     * Holds the list divider image, so the padding footer starts with a divider line below the
     * last row.
     */
    private ImageView mFakeFooterViewDivider = null;
    private boolean mFakeFooterViewAdded = false;
    /**
     * Starts true so the first layout with children computes the padding. layoutChildren clears it
     * and requestUpdateFakeFooterView sets it again.
     */
    private boolean mNeedUpdateFakeFooterView = true;

    // 设置list为空时是否显示Footer View
    private boolean mAddFooterViewWhenListIsEmpty = false;

    // 设置List数据
    private List<?> mData = null;

    // 回调
    private Callback mCallback = null;


    public UpdatableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpdatableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Builds the header, footer and padding views up front, although the header and footer are not
     * added to the list until showHeader or showFooter is called.
     */
    private void init(){
        mHeader = new UpdatableHeaderViewImpl(getContext());
        mHeader.setBottomDivider(getDivider());

        // 隐藏的1像素占位footer
        View fakeFooter = new View(getContext());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 1);
        fakeFooter.setLayoutParams(lp);
        fakeFooter.setVisibility(GONE);
        // A permanent, hidden, non-selectable 1-pixel footer. getFooterViewsCount counts it in the
        // padding calculation.
        this.addFooterView(fakeFooter, null, false);


        mFakeFooterView = new FrameLayout(getContext());
        mFakeFooterViewDivider = new ImageView(getContext());
        FrameLayout.LayoutParams lpFakeFooterView = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mFakeFooterView.addView(mFakeFooterViewDivider, lpFakeFooterView);
        mFakeFooterViewDivider.setScaleType(ImageView.ScaleType.FIT_XY);
        mFakeFooterViewDivider.setImageDrawable(getDivider());

        // 加载更多
        mFooter = new UpdatableFooterViewImpl(getContext());

        setOnScrollListener(new OnScrollListener() {
            // Latch against repeated load-more calls: it is cleared when one fires and set again
            // only after the last row has scrolled out of view.
            private boolean canGetMore = true;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(mFirstVisibleItem != firstVisibleItem){
                    mFirstVisibleItem = firstVisibleItem;
                }

                // At the top, a pressed drag that has pulled the header to within UPDATE_RANGE of
                // the list top makes it ready. Otherwise the header drops back to idle, and a
                // header resting fully shown at top 0 is scrolled away. A header that is updating
                // or just updated is left as it is.
                if(mFirstVisibleItem ==0){
                    // 下拉刷新
                    if(mHeaderViewAdded && !mHeader.isUpdating() && !mHeader.isJustUpdated()){

                        if(mPressing && mHeader.getTop() >= -UPDATE_RANGE){
                            mHeader.readyToUpdate();
                        }else{
                            mHeader.releaseUpdate();

                            if(mHeader.getTop() == 0){
                                hideHeaderViewIfNeeded(true);
                            }
                        }
                    }
                }else{
                    // With the header scrolled off, any state except updating returns to idle,
                    // which also clears a finished header.
                    if(!mHeader.isUpdating()){
                        mHeader.releaseUpdate();
                    }
                }


                // 加载更多
                if(AUTO_LOAD_MORE) {
                    if (canGetMore) {
                        // True when the last row is visible; for example, first 5 plus 7 visible
                        // equals 12 total.
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            if (mFooterViewAdded && mFooter.isIdle()) {
                                if (mCallback != null) {
                                    // Cleared before the callback so that further scroll events
                                    // while the last row stays visible do not load again.
                                    canGetMore = false;
                                    mFooter.showProgressBar();
                                    mCallback.onFooterTriggerd();
                                }
                            }
                        }
                    } else {
                        if ((firstVisibleItem + visibleItemCount) < totalItemCount) {
                            canGetMore = true;
                        }
                    }
                }
            }
        });

        // Tap-to-load path, used only when AUTO_LOAD_MORE is false.
        if(!AUTO_LOAD_MORE) {
            mFooterOnClickListener = new OnClickListener() {
                public void onClick(View v) {
                    if (mFooter.isIdle() && mCallback != null) {
                        mFooter.showProgressBar();
                        mCallback.onFooterTriggerd();
                    }
                }
            };

            mFooter.setOnClickListener(mFooterOnClickListener);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A child that consumes ACTION_DOWN keeps it from reaching onTouchEvent, but interception
        // still sees it, so the press is recorded here as well.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            mPressing = true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        if(mHeaderViewAdded) {
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                // 手指按下
                mPressing = true;
            }else if((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && mPressing){
                // 手指抬起
                mPressing = false;

                // Being ready on release starts a refresh only when a callback is set.
                // startUpdating is called first so the scroll listener, which skips updating
                // headers, stops changing the state. Any other non-updating state just scrolls the
                // header away.
                if (mHeader.isReadyToUpdate()) {
                    // 重新加装数据
                    if (mCallback != null) {
                        mHeader.startUpdating();
                        mCallback.onHeaderTriggerd();
                    }
                }else if(!mHeader.isUpdating()){
                    // 当前未刷新，隐藏刷新头的时候正常释放
                    hideHeaderViewIfNeeded(true);
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Scrolls past the header with setSelection(1) in a posted Runnable, which checks again that
     * the top is still showing because the user may scroll before it runs. The delayed form keeps
     * a finished header on screen for 300 ms before it is scrolled away.
     */
    private void hideHeaderViewIfNeeded(boolean immediate) {
        if(mHeaderViewAdded && mFirstVisibleItem == 0){
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if(mFirstVisibleItem==0) {
                        setSelection(1);
                    }
                }
            };

            if(immediate) {
                post(r);
            }else{
                postDelayed(r, 300);
            }
        }
    }

    /**
     * A successful load stores the current time before finishUpdating, which then replaces the
     * time line with its own text until the next release shows the time again. If the header is
     * visible, it shows finished and scrolls away after the delay; if it is off screen, it resets
     * to idle at once.
     */
    public void headerFinished(boolean successful) {
        if(mHeaderViewAdded) {
            if(successful) {
                mHeader.setUpdateTime(System.currentTimeMillis());
            }
            if(mFirstVisibleItem == 0){
                mHeader.finishUpdating(successful);
                hideHeaderViewIfNeeded(false);
            }else{
                mHeader.releaseUpdate();
            }
        }
    }

    public void footerFinished(){
        mFooter.hideProgessBar();
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }

    /**
     * The flag stops the header from being added or removed twice, so repeated calls are harmless.
     */
    public void showHeader(boolean show){
        if(show){
            if(!mHeaderViewAdded){
                this.addHeaderView(mHeader, null, false);
                mHeaderViewAdded = true;
            }
        }else {
            if (mHeaderViewAdded) {
                this.removeHeaderView(mHeader);
                mHeaderViewAdded = false;
            }
        }
    }

    /**
     * 显示Footer
     */
    public void showFooter(boolean show){
        // Adding or removing the footer changes the content height, so the padding is marked for
        // recomputation.
        if(mFooterViewAdded != show){
            requestUpdateFakeFooterView();
        }

        if(show){
            if(!mFooterViewAdded){
                this.addFooterView(mFooter, null, false);
                mFooterViewAdded = true;
            }
        }else {
            if (mFooterViewAdded) {
                this.removeFooterView(mFooter);
                mFooterViewAdded = false;
            }
        }
    }

    /**
     * 设置当List为空时footer字段是否显示
     */
    public void setAddFooterViewWhenListIsEmpty(boolean isAdd){
        // When true, the padding is computed even for an empty or unset list; when false, such a
        // list has its padding footer removed.
        mAddFooterViewWhenListIsEmpty = isAdd;
    }

    public boolean isHeaderAdded(){
        return mHeaderViewAdded;
    }

    public boolean isFooterAdded(){
        return mFooterViewAdded;
    }

    /**
     * Only sets a flag; the work happens on the next layoutChildren while the header is added and
     * the list has children.
     */
    public void requestUpdateFakeFooterView(){
        mNeedUpdateFakeFooterView = true;
    }

    public boolean isFakeFooterView(View v){
        return v == mFakeFooterView;
    }

    /**
     * Does the padding work in a posted Runnable because it reads child positions and adds or
     * removes footers, which would otherwise happen inside this layout pass. The aim is content of
     * at least one list height from the header bottom to the last row, so that setSelection(1) can
     * put the header above the top.
     */
    @Override
    protected void layoutChildren(){
        super.layoutChildren();

        if(mHeaderViewAdded) {
            final int count = getChildCount();
            if (count != 0 && mNeedUpdateFakeFooterView) {
                mNeedUpdateFakeFooterView = false;

                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final int count = getChildCount();

                            int dataCount = 0;
                            if(mData != null){
                                dataCount = mData.size();
                            }

                            if (mAddFooterViewWhenListIsEmpty || (mData != null && !mData.isEmpty())) {
                                // Counts every row except one header and compares the total with
                                // the laid-out children. For example, one header, 10 items and two
                                // footers give 12; if fewer than 12 children are laid out, the
                                // content already overflows the screen and no padding is needed.
                                if ((getHeaderViewsCount() - 1 + dataCount + getFooterViewsCount()) > count) {
                                    // Header、Footer超出屏幕，删除fakeFooter
                                    if (mFakeFooterViewAdded) {
                                        UpdatableListView.this.removeFooterView(mFakeFooterView);
                                        mFakeFooterViewAdded = false;
                                    }
                                } else {
                                    int bottom = mHeader.getBottom();

                                    // A negative header bottom means the header is fully scrolled
                                    // off, so any padding is removed.
                                    if (bottom >= 0) {
                                        final int height = getHeight();

                                        if (mFakeFooterViewAdded) {
                                            // 已添加fakeFooter，根据需要调整高度或删除fakeFooter
                                            if (getChildCount() <= 1) {
                                                // mFakeFooterView是唯一的View，直接设置高度即可
                                                ViewGroup.LayoutParams lp = mFakeFooterView.getLayoutParams();
                                                // With only the padding footer on screen, it takes
                                                // the whole list height.
                                                lp.height = height;
                                                mFakeFooterView.setLayoutParams(lp);
                                                UpdatableListView.this.setSelection(1);
                                            } else {
                                                // 有其它的View
                                                int bottomLast = getChildAt(getChildCount() - 2).getBottom();

                                                // The padding footer is the last child here, so the
                                                // row before it is measured. For example, height
                                                // 800, header bottom 80 and last row bottom 500 give
                                                // 420 of content, so the padding is resized to 380
                                                // and the header is scrolled away.
                                                if (bottomLast - bottom < height) {
                                                    // 高度不足，调整fakeFooter高度
                                                    ViewGroup.LayoutParams lp = mFakeFooterView.getLayoutParams();
                                                    lp.height = height - (bottomLast - bottom);
                                                    mFakeFooterView.setLayoutParams(lp);
                                                    UpdatableListView.this.setSelection(1);
                                                } else {
                                                    // 高度足够，删除fakeFooterView
                                                    UpdatableListView.this.removeFooterView(mFakeFooterView);
                                                    mFakeFooterViewAdded = false;
                                                }
                                            }
                                        } else {
                                            // 第一次添加fakeFooter
                                            if (getChildCount() == 0) {
                                                // 还没有内容项，直接把fakeFooter高度设置为整个屏幕
                                                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                                                        LayoutParams.MATCH_PARENT, height);
                                                mFakeFooterView.setLayoutParams(lp);
                                                UpdatableListView.this.addFooterView(mFakeFooterView, null, false);
                                                mFakeFooterViewAdded = true;
                                                UpdatableListView.this.setSelection(1);
                                            } else {
                                                // 有内容项，根据bottom计算fakeFooter高度
                                                int bottomLast = getChildAt(getChildCount() - 1).getBottom();

                                                // No padding footer exists yet, so the last child is
                                                // the last real row. If the content already fills a
                                                // full height, nothing is added.
                                                if (bottomLast - bottom < height) {
                                                    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                                                            LayoutParams.MATCH_PARENT, height - (bottomLast - bottom));
                                                    mFakeFooterView.setLayoutParams(lp);
                                                    UpdatableListView.this.addFooterView(mFakeFooterView, null, false);
                                                    mFakeFooterViewAdded = true;
                                                    UpdatableListView.this.setSelection(1);
                                                }
                                            }
                                        }
                                    } else {
                                        // 未显示到header，删除fakeFooterView
                                        if (mFakeFooterViewAdded) {
                                            UpdatableListView.this.removeFooterView(mFakeFooterView);
                                            mFakeFooterViewAdded = false;
                                        }
                                    }
                                }
                            } else {
                                // List为空，且设置为不显示Footer，删除fakeFooterView
                                if (mFakeFooterViewAdded) {
                                    UpdatableListView.this.removeFooterView(mFakeFooterView);
                                    mFakeFooterViewAdded = false;
                                }
                            }
                        }catch(Exception e) {
                            //do nothing
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置Adapter内列表对象
     */
    public void setList(List<?> list){
        // Read only to count rows for the padding. Setting it does not mark the padding for
        // recomputation.
        mData = list;
    }

    public List<?> getData(){ return mData; }

    /**
     * Starts a refresh without a drag: forceToUpdating skips the ready state, setSelection(0)
     * scrolls the header into view, and then the callback runs. Nothing happens without a header
     * or a callback, or while an update is already running.
     */
    public void startRefresh(){
        if(mHeaderViewAdded && mCallback != null && !mHeader.isUpdating()){
            mHeader.forceToUpdating();
            setSelection(0);
            mCallback.onHeaderTriggerd();
        }
    }
}
