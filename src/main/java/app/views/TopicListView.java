/*
 * Receives topic list updates: page metrics, loads flagged as refresh or not, resets, total
 * counts, and appended slices with start index, count, data and whether more exist.
 */
package app.views;

import com.qq.ac.android.bean.Topic;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TopicListView {
    void onTopicPageChanged(int pageSize, int totalPages, int selectedIndex);

    void onTopicListLoaded(int page, boolean isRefresh);

    void onTopicListReset();

    void onTopicCountChanged(int totalCount);

    void onTopicsAppended(int startIndex, int count, @NotNull List<? extends Topic> data,
                          boolean hasMore);
}
