/*
 * List-based tab page for a parallax view pager. It forwards its list's scroll events to the
 * shared scrollTabHolder together with its currentPosition, and it realigns its list when
 * syncScroll passes in the header scroll height.
 */
package com.qq.ac.android.thirdlibs.parallaxviewpager;

import android.widget.AbsListView;

import com.qq.ac.android.view.CustomListView;

public class ListViewFragment extends ScrollTabHolderFragment {

    protected CustomListView listView;

    /**
     * Must run after listView is set, because it is dereferenced without a check.
     */
    protected void initScrollListener() {
        listView.setOnCusTomListViewScrollListener(new CustomListView.OnCustomScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll events are dropped while no holder is attached.
                if (scrollTabHolder != null)
                    scrollTabHolder.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, currentPosition);
            }
        });
    }

    @Override
    public void syncScroll(int scrollHeight,int headerHeight) {
        if (listView != null) {
            // With zero scroll and the list already past its first row, the position is left
            // unchanged so the list does not jump back.
            if (scrollHeight == 0 && listView.getFirstVisiblePosition() >= 1) {
                return;
            }
            // Places the item at position 1 scrollHeight pixels below the list's top edge;
            // headerHeight is not used here.
            listView.setSelectionFromTop(1, scrollHeight);
        }
    }
}
