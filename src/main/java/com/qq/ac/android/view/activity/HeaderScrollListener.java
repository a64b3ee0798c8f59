/*
 * Pages the profile's topic list and fades in its top title bar. As a
 * VTopicAdapter.LoadMoreListener it asks the presenter for the next topic page. On every scroll it
 * shows histTopic by a degree set by how far the header has moved up. It reads and writes
 * VpcenterActivity's package-private fields directly, including page and hasMore.
 */
package com.qq.ac.android.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.qq.ac.android.adapter.VTopicAdapter;
import com.qq.ac.android.library.util.DensityUtil;

 class HeaderScrollListener extends VTopicAdapter.LoadMoreListener {

    final VpcenterActivity activity;

    HeaderScrollListener(VpcenterActivity activity, VTopicAdapter adapter, LinearLayoutManager layoutManager) {
        // Uses a qualified super call because LoadMoreListener is an inner class of VTopicAdapter
        // and needs an enclosing adapter instance.
        adapter.super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The loading flag is set even when hasMore is false. page advances only when a request is
        // actually sent.
        activity.topicAdapter.setLoadingMore(true);
        if (activity.hasMore) {
            activity.presenter.loadTopics(activity.isHost ? "2" : "1", ++activity.page, activity.hostQq);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.headerView != null) {
            // The fade band is 50dp above the header background's bottom. Example: height 600px,
            // band 150px, offset 500 gives alpha 1 - 100/150 ≈ 0.33; offset 601 gives full
            // opacity.
            int offset = Math.abs(activity.headerView.getTop());
            int height = activity.headerBgContainer.getHeight();
            if (offset > height) {
                activity.histTopic.setVisibility(View.VISIBLE);
                activity.histTopic.setAlpha(1.0f);
            } else if (offset > height - DensityUtil.dip2px(activity, 50)) {
                activity.histTopic.setVisibility(View.VISIBLE);
                activity.histTopic.setAlpha(1.0f - Math.abs(offset - height) * 1.0f / DensityUtil.dip2px(activity, 50));
            } else {
                activity.histTopic.setVisibility(View.INVISIBLE);
            }
        }
    }

}
