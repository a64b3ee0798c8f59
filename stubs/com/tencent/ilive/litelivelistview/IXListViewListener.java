package com.tencent.ilive.litelivelistview;

/** Stand-in for the live SDK's pull list listener (outside SDK, not served): pulled to refresh, or to load more. */
public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}
