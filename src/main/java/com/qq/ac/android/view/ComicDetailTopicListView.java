/*
 * A ListView that reports its scroll position to a tab holder and a Y listener, and asks a
 * callback for more items when the user scrolls to the bottom. The scroll listener set in init
 * does both jobs. It records the first visible item and its top offset. It also fires
 * LoadMoreCallback once per arrival at the end, but only while the loading footer is attached and
 * the list is not marked as having no more data. Callers attach the footer with showFooter, then
 * report the load result through footerFinished, footerTryAgain or footerNoMore.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

public class ComicDetailTopicListView extends ListView {
    private UpdatableFooterViewImpl mFooter = null;
    private boolean mFooterViewAdded = false;

    /**
     * Passed unchanged to the tab holder on every scroll so it can tell which list moved.
     */
    public int mPosition;
    public ScrollTabHolder mScrollTabHolder;
    public int mFirstVisibleItem = 0;
    /**
     * Top pixel offset of the first visible child; it goes negative once that child is partly
     * scrolled off the top.
     */
    public int mFirstVisibleItemOffest = 0;

    private FrameLayout mFakeFooterView = null;
    private ImageView mFakeFooterViewDivider = null;
    /**
     * Set by footerNoMore; while true, reaching the end still clears the latch but never calls the
     * callback.
     */
    public boolean isNoMore = false;
    /**
     * One-shot latch: cleared when the end is reached, set again only after the last row scrolls
     * out of view.
     */
    public boolean canGetMore = true;
    private LoadMoreCallback mCallback = null;

    public ComicDetailTopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ComicDetailTopicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Add a fake footer at first
        View fakeFooter = new View(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        fakeFooter.setLayoutParams(lp);
        fakeFooter.setVisibility(View.GONE);
        addFooterView(fakeFooter, null, false);

        mFakeFooterView = new FrameLayout(getContext());
        mFakeFooterViewDivider = new ImageView(getContext());
        FrameLayout.LayoutParams lpFakeFooterView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFakeFooterView.addView(mFakeFooterViewDivider, lpFakeFooterView);
        mFakeFooterViewDivider.setScaleType(ImageView.ScaleType.FIT_XY);
        mFakeFooterViewDivider.setImageDrawable(getDivider());

        mFooter = new UpdatableFooterViewImpl(getContext());
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips the whole update while no child exists yet, since the offset is read from
                // child 0.
                if (view.getChildAt(0) != null) {
                    if (mScrollTabHolder != null)
                        mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition, view.getChildAt(0).getTop());

                    if (mFirstVisibleItem != firstVisibleItem) {
                        mFirstVisibleItem = firstVisibleItem;
                    }
                    mFirstVisibleItemOffest = view.getChildAt(0).getTop();

                    if (canGetMore) {
                        // The end is reached when first plus visible equals total; for example,
                        // rows 20 to 29 visible out of 30 gives 20 + 10 == 30. Loading is not
                        // triggered when exactly two rows are visible, when the footer is detached
                        // or when no callback is set.
                        if (firstVisibleItem + visibleItemCount == totalItemCount && visibleItemCount != 2 && mFooterViewAdded && mCallback != null) {
                            // Auto loading
                            canGetMore = false;
                            if (!isNoMore) {
                                mCallback.onFooterTriggerd();
                            }
                        }
                    } else {
                        // Re-arms once the bottom is no longer in view; for example, 19 + 10 < 30.
                        if (firstVisibleItem + visibleItemCount < totalItemCount) {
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

    public void footerTryAgain(View.OnClickListener onClickListener) {
        mFooter.showTryAgain(onClickListener);
    }

    /**
     * isNoMore is set first so any later arrival at the end does not call the callback again.
     */
    public void footerNoMore() {
        isNoMore = true;
        mFooter.setVisibility(View.VISIBLE);
        mFooter.showNoMore();
    }

    public void setLoadMoreCallback(LoadMoreCallback callback) {
        mCallback = callback;
    }

    /**
     * mFooterViewAdded guards against adding the same footer twice or removing one that is not
     * attached.
     */
    public void showFooter(boolean show) {
        if (show) {
            // Add footer view if it doesn't be added
            if (!mFooterViewAdded) {
                addFooterView(mFooter, null, false);
                mFooterViewAdded = true;
            }
        } else {
            // Remove footer view if it exists
            if (mFooterViewAdded) {
                removeFooterView(mFooter);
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

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Needs at least one child because the offset is read from child 0.
        if (getChildCount() > 0 && scrollYListener != null) {
            scrollYListener.onScroll(getFirstVisiblePosition(), getChildAt(0).getTop());
        }
    }

    public void setOnScrollYListener(OnScrollYListener l) {
        scrollYListener = l;
    }

    private OnScrollYListener scrollYListener;


    public interface OnScrollYListener {
        void onScroll(int firstVisiblePosition, int y);
    }

    public interface OnFirstVisibleItemChangeListener {
        void onFirstVisibleItemChange(int firstVisibleItem);
    }

    public interface LoadMoreCallback {
        void onFooterTriggerd();
    }

}
