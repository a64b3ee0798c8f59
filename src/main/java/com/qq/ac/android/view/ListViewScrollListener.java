package com.qq.ac.android.view;

import android.widget.AbsListView;

/**
 * What a tab page's topic list tells its screen: a scroll of the list, with the page it is on and
 * how far its first row has moved up (its top, zero or less), and a pull of its refresh head, by
 * the pulled distance (0 once let go).
 */
public interface ListViewScrollListener {

    void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                      int pageIndex, int topOffset);

    void onHeadScroll(int scrollY);
}
