/*
 * Contract for pages of a parallax tab pager: a page is asked to match its scroll to a header
 * height and is notified of list, scroll-view and recycler scrolls with its page position.
 */
package com.qq.ac.android.thirdlibs.parallaxviewpager;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public interface ScrollTabHolder {
    void adjustScroll(int scrollHeight, int headerHeight);

    void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

    void onScrollViewScroll(ScrollView scrollView, int l, int t, int oldl, int oldt, int pagePosition);

    void onRecyclerViewScroll(RecyclerView recyclerView, int dx, int dy, int scrollY, int pagePosition);
}
