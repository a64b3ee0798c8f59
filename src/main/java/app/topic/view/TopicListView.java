/*
 * View contract for a paged topic list. Data arrives through five callbacks: updated, refreshed,
 * replaced, appended and cached. Each passes a hasMore flag and a non-null topic list. The other
 * methods cover refresh and load-more start, loading, empty and error states, title and
 * description, span count, tab index, scrolling to the top, navigation by url, toasts and a
 * request tag. onActionClick receives a key and a ViewAction, both of which may be null.
 */
package app.topic.view;

import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TopicListView {
    void onRefreshEnd();

    void onRefreshStart();

    /**
     * The five list callbacks share one signature, so callers choose among them by name alone;
     * hasMore comes first in each.
     */
    void onTopicsUpdated(boolean hasMore, @NotNull List<Topic> data);

    void onTopicsRefreshed(boolean hasMore, @NotNull List<Topic> topicList);

    void onTopicsReplaced(boolean hasMore, @NotNull List<Topic> topicList);

    void onTopicsAppended(boolean hasMore, @NotNull List<Topic> topicList);

    void onTopicsCached(boolean hasMore, @NotNull List<Topic> topicList);

    void setDescription(@NotNull String desc);

    void setTitle(@NotNull String title);

    void scrollToTop();

    void hideEmptyView();

    void showEmptyMessage(@NotNull String message);

    void setSpanCount(int count);

    void setTabIndex(int i);

    void onLoadMoreStart();

    void navigateTo(@NotNull String url);

    void showToast(@NotNull String message);

    void showLoading();

    void hideLoading();

    void onActionClick(@Nullable String key, @Nullable ViewAction action);

    void showError(@NotNull String message);

    void showEmptyView();

    void showTag(@Nullable String requestTag);

    void onBackPressed2();
}
