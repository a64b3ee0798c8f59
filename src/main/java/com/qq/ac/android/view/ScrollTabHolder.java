package com.qq.ac.android.view;

import android.widget.AbsListView;

public interface ScrollTabHolder {

    /**
     * Reports a tab page's list scroll, tagged with that page's position.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition, int pageScrollY);

    /**
     * Asks a tab page to scroll its list so that the shared head stands scrollHeight high.
     */
    public void adjustScroll(int scrollHeight);

    public void onPageSelected(int position);

}
