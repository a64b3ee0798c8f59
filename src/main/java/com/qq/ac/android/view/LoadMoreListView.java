/*
 * A ListView that triggers a load-more callback when scrolled to its end, and keeps a
 * divider-style fake footer in step with its data. The scroll listener shows the footer's progress
 * bar and calls LoadMoreCallback once per arrival at the end, only while the footer is attached
 * and idle. Callers then report back with footerFinished or footerTryAgain. A change in footer
 * attachment, or a call to requestUpdateFakeFooterView, sets a flag that the next layoutChildren
 * pass consumes. That pass posts a check that removes the fake footer when the rows overflow the
 * screen or the data is empty. setList supplies the data that check counts.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

public class LoadMoreListView extends ListView {
    /**
     * Starts true and is read only by the scroll listener; when false, reaching the end never
     * triggers loading.
     */
    private boolean AUTO_LOAD_MORE = true;
    private UpdatableFooterViewImpl mFooter = null;
    private View.OnClickListener mFooterOnClickListener = null;
    private boolean mFooterViewAdded = false;
    private int mFirstVisibleItem = 0;

    private FrameLayout mFakeFooterView = null;
    private ImageView mFakeFooterViewDivider = null;
    private boolean mFakeFooterViewAdded = false;
    /**
     * Starts true so the first layout pass that has children runs the fake-footer check.
     */
    private boolean mNeedUpdateFakeFooterView = true;
    /**
     * When true, an empty or unset list goes through the overflow test instead of having the fake
     * footer removed outright.
     */
    private boolean mAddFooterViewWhenListIsEmpty = false;

    private List<?> mData = null;

    private LoadMoreCallback mCallback = null;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Add a fake footer at first
        View fakeFooter = new View(getContext());
        // A 1-pixel footer with GONE visibility, registered as non-selectable, so it takes up no
        // visible space.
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

            // The latch lives inside the listener, so only scrolling can re-arm it.
            private boolean canGetMore = true;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mFirstVisibleItem != firstVisibleItem) {
                    mFirstVisibleItem = firstVisibleItem;
                }

                if (AUTO_LOAD_MORE) {
                    if (canGetMore) {
                        // Beyond the latch, this also requires mFooter.isIdle(), so a footer in
                        // some other state blocks a new trigger. For example, 20 + 10 == 30 means
                        // the last row is visible.
                        if (firstVisibleItem + visibleItemCount == totalItemCount && visibleItemCount != 2 && mFooterViewAdded && mFooter.isIdle() && mCallback != null) {
                            // Auto loading
                            canGetMore = false;
                            // The progress bar is shown before the callback, so a callback that
                            // finishes at once can hide it again with footerFinished.
                            mFooter.showProgressBar();
                            mCallback.onFooterTriggerd();
                        }
                    } else {
                        // Re-arms once the last row leaves the screen; for example, 19 + 10 < 30.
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

    public void setLoadMoreCallback(LoadMoreCallback callback) {
        mCallback = callback;
    }

    public void showFooter(boolean show) {
        // Only a real change in footer attachment schedules a fake-footer recheck.
        if (mFooterViewAdded != show) {
            requestUpdateFakeFooterView();
        }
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

    public void setAddFooterViewWhenListIsEmpty(boolean isAdd) {
        mAddFooterViewWhenListIsEmpty = isAdd;
    }

    public boolean isFooterAdded() {
        return mFooterViewAdded;
    }

    public void requestUpdateFakeFooterView() {
        mNeedUpdateFakeFooterView = true;
    }

    public boolean isFakeFooterView(View v) {
        return v == mFakeFooterView;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        final int count = getChildCount();
        // With nothing laid out, the flag stays set until a pass that has children.
        if (count == 0) {
            return;
        }
        if (mNeedUpdateFakeFooterView) {
            mNeedUpdateFakeFooterView = false;
            // The flag is cleared before posting so the relayout caused by removing a footer does
            // not post again; the check itself runs after the current layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final int count = getChildCount();
                        int size = 0;
                        if (mData != null) {
                            size = mData.size();
                        }
                        if (mAddFooterViewWhenListIsEmpty || mData != null && !mData.isEmpty()) {
                            // Headers minus one, plus data size, plus footers is compared with the
                            // visible child count. For example, 1 header, 20 items and 2 footers
                            // gives 0 + 20 + 2 = 22 > 10 children, so the rows overflow the screen
                            // and the fake footer is removed.
                            if (getHeaderViewsCount() - 1 + size + getFooterViewsCount() > count) {
                                if (mFakeFooterViewAdded) {
                                    removeFooterView(mFakeFooterView);
                                    mFakeFooterViewAdded = false;
                                }
                            }
                        } else {
                            if (mFakeFooterViewAdded) {
                                removeFooterView(mFakeFooterView);
                                mFakeFooterViewAdded = false;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * The list is only stored; its size is read when the deferred check runs, so later changes to
     * it are seen then.
     */
    public void setList(List<?> list) {
        mData = list;
    }

    public List<?> getData() {
        return mData;
    }

    public interface LoadMoreCallback {
        void onFooterTriggerd();
    }

    public interface OnFirstVisibleItemChangeListener {
        void onFirstVisibleItemChange(int firstVisibleItem);
    }
}
