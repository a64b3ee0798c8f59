package com.tencent.ilive.supervisionhistorycomponent.ui;

/**
 * Stand-in for the live SDK's supervision-history list listener (outside SDK, not served), called
 * members only: the data manager tells the list to stop its pull-to-refresh, redraw, and whether
 * loading more is off (the last page was reached), and to go back to its top.
 */
public interface RefreshListener {
    void stopRefresh();

    void notifyRefreshUI();

    void disableLoadMore(boolean disable);

    void setSelectionFromTop();
}
