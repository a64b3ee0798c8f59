/*
 * RecyclerView-based parallax tab page; syncScroll computes an offset and subclasses decide how to
 * apply it.
 */
package com.qq.ac.android.thirdlibs.parallaxviewpager;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewFragment extends ScrollTabHolderFragment {

    protected RecyclerView recyclerView;
    /**
     * The last offset passed to applyScrollOffset; it is updated only while recyclerView is set.
     */
    protected int scrollOffset;

    @Override
    public void syncScroll(int scrollHeight,int headerHeight) {
        if (recyclerView != null) {
            // Header height minus scrolled height, e.g. a header of 300 scrolled by 120 gives 180.
            scrollOffset = headerHeight-scrollHeight;
            applyScrollOffset(scrollOffset);
        }
    }

    protected abstract void applyScrollOffset(int scrollOffset);
}
