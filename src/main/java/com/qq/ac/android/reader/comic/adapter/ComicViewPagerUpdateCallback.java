/*
 * Passes list-diff updates on to a RecyclerView adapter as range notifications, and on insertion
 * moves the ViewPager2's current page forward. Each ListUpdateCallback method logs its arguments
 * and then calls the matching adapter notify method. Only onInserted touches the pager, so moves,
 * changes and removals leave the current item as the pager sets it.
 */
package com.qq.ac.android.reader.comic.adapter;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qq.ac.android.utils.LogUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ComicViewPagerUpdateCallback<VH extends RecyclerView.ViewHolder> implements ListUpdateCallback {
    public final RecyclerView.Adapter<VH> adapter;
    public final ViewPager2 viewPager;

    public ComicViewPagerUpdateCallback(RecyclerView.Adapter<VH> adapter, ViewPager2 viewPager2) {
        Intrinsics.checkNotNullParameter(adapter, "mAdapter");
        Intrinsics.checkNotNullParameter(viewPager2, "mViewPager2");
        this.adapter = adapter;
        this.viewPager = viewPager2;
    }

    @Override
    public void onInserted(int position, int count) {
        LogUtil.log("ComicViewPagerUpdateCallback", "onInserted: position=" + position + " count=" + count + " currentItem=" + this.viewPager.getCurrentItem());
        this.adapter.notifyItemRangeInserted(position, count);
        int currentItem = this.viewPager.getCurrentItem();
        // Keep the visible page in place when items are inserted before it
        if (position <= currentItem) {
            // Equal positions count too: inserting 2 items at current index 5 moves the pager to
            // 7, where the old page now sits. Passing false skips the smooth scroll, so no pages
            // flash past.
            this.viewPager.setCurrentItem(currentItem + count, false);
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        LogUtil.log("ComicViewPagerUpdateCallback", "onMoved: fromPosition=" + fromPosition + " toPosition=" + toPosition);
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        LogUtil.log("ComicViewPagerUpdateCallback", "onChanged: position=" + position + " count=" + count);
        this.adapter.notifyItemRangeChanged(position, count, payload);
    }

    @Override
    public void onRemoved(int position, int count) {
        LogUtil.log("ComicViewPagerUpdateCallback", "onRemoved: position=" + position + " count=" + count);
        // Unlike onInserted, a removal does not correct the current item here.
        this.adapter.notifyItemRangeRemoved(position, count);
    }
}
