package com.tencent.ilive.litelivelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Stand-in for the live SDK's pull list (outside SDK, not served): a list that asks its listener
 * for more when scrolled to its end while loading more is on; pull-to-refresh and its header are
 * switched by the caller (a refresh is only ended here).
 */
public class LiteLiveListView extends ListView implements AbsListView.OnScrollListener {
    private IXListViewListener listener;
    private boolean pullRefresh = true;
    private boolean pullLoad = true;
    private boolean loadMore = true;
    private boolean header = true;

    public LiteLiveListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public LiteLiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
    }

    public void disableHeader() {
        header = false;
    }

    public void disableLoadMore() {
        loadMore = false;
    }

    public void enableLoadMore() {
        loadMore = true;
    }

    public void stopRefresh() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null && loadMore && pullLoad && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            listener.onLoadMore();
        }
    }
}
