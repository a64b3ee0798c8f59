/*
 * A ListView for comment lists that adds load-more footer states and reports scroll position to
 * listeners. The scroll listener installed in init forwards the first child's offset to
 * mScrollTabHolder and records the first visible item and its offset. The same listener calls
 * LoadMoreCallback when the list reaches its end, once per arrival, and scrolling away from the
 * end re-arms it. It can fire only after showFooter(true) has added the footer and a callback is
 * set, and footerNoMore stops later calls.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

public class PrprCommentListView extends ListView{

    /**
     * Footer showing progress, try-again or no-more; it is in the list only while mFooterViewAdded
     * is true.
     */
    private UpdatableFooterViewImpl mFooter = null;
    private boolean mFooterViewAdded = false;
    public ScrollTabHolder mScrollTabHolder;
    public int mPosition;
    public int mFirstVisibleItem = 0;
    public int mFirstVisibleItemOffest = 0;
    private FrameLayout mFakeFooterView = null;
    private ImageView mFakeFooterViewDivider = null;
    public boolean isNoMore = false;
    public boolean canGetMore = true;
    private LoadMoreCallback mCallback = null;

    public PrprCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrprCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Adds a hidden 1-pixel, non-selectable footer. The fake footer frame holds an image of the
     * list's divider, is never added to the list here, and is used only for the identity check in
     * isFakeFooterView.
     */
    private void init() {
        // add invisable view.
        View v = new View(getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        v.setLayoutParams(lp);
        v.setVisibility(View.GONE);
        addFooterView(v, null, false);

        mFakeFooterView = new FrameLayout(getContext());
        mFakeFooterViewDivider = new ImageView(getContext());
        FrameLayout.LayoutParams lpFakeFooterView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFakeFooterView.addView(mFakeFooterViewDivider, lpFakeFooterView);
        mFakeFooterViewDivider.setScaleType(ImageView.ScaleType.FIT_XY);
        mFakeFooterViewDivider.setImageDrawable(getDivider());

        mFooter = new UpdatableFooterViewImpl(getContext());

        setOnScrollListener(new OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // With no children there is no offset to read, so nothing is tracked or triggered.
                if (view.getChildAt(0) != null) {
                    if (mScrollTabHolder != null) {
                        mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount,
                                totalItemCount, mPosition, view.getChildAt(0).getTop());
                    }
                    if (mFirstVisibleItem != firstVisibleItem) {
                        mFirstVisibleItem = firstVisibleItem;
                    }
                    mFirstVisibleItemOffest = view.getChildAt(0).getTop();
                    // When the last item is visible, for example 15 + 5 == 20, canGetMore is
                    // cleared and the callback fires unless isNoMore is set. A visible count of
                    // exactly 2 does not trigger. canGetMore turns true again once the last item
                    // scrolls out of view.
                    if (canGetMore) {
                        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                            if (visibleItemCount != 2 && mFooterViewAdded && mCallback != null) {
                                canGetMore = false;
                                if (!isNoMore)
                                    mCallback.onFooterTriggerd();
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
    }

    public void footerFinished() {
        mFooter.hideProgessBar();
    }

    public void footerTryAgain(OnClickListener onClickListener) {
        mFooter.showTryAgain(onClickListener);
    }

    /**
     * Setting isNoMore stops later scroll triggers from calling the callback.
     */
    public void footerNoMore() {
        isNoMore = true;
        mFooter.setVisibility(View.VISIBLE);
        mFooter.showNoMore();
    }

    public void setLoadMoreCallback(LoadMoreCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Adds or removes the footer only when the flag differs, so repeated calls with the same value
     * do nothing.
     */
    public void showFooter(boolean isShow) {
        if (isShow) {
            if (!mFooterViewAdded) {
                this.addFooterView(mFooter, null, false);
                mFooterViewAdded = true;
            }
        } else {
            if (mFooterViewAdded) {
                this.removeFooterView(mFooter);
                mFooterViewAdded = false;
            }
        }
    }

    public boolean isFooterAdded() {
        return mFooterViewAdded;
    }

    public boolean isFakeFooterView(View v) {
        return v == mFakeFooterView;
    }

    public interface LoadMoreCallback {
        public void onFooterTriggerd();
    }

    /**
     * 列表滑动监听
     */
    public interface OnScrollYListener {
        /**
         * 
         * @param firstVisibleItem   第一个可见item的position
         * @param scrollY    第一个item的y轴偏移量
         */
        public void onScroll(int firstVisibleItem, int scrollY);

    }

    public interface OnFirstVisibleItemChangeListener {
        public void onFirstVisibleItemChange(int firstVisibleItem);

    }
    private OnScrollYListener scrollYListener;// 列表滑动监听器

    /**
     * Reports the adapter position of the first visible row and its top offset whenever the view
     * scrolls and has children.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 通知监听器第一个可见item的position及其偏移量
        if (getChildCount() > 0 && scrollYListener != null) {
            scrollYListener.onScroll(getFirstVisiblePosition(), getChildAt(0).getTop());
        }
    }

    public void setOnScrollYListener(OnScrollYListener scrollYListener) {
        this.scrollYListener = scrollYListener;
    }
}
