/*
 * View contract for a screen listing Topic items: first, refreshed, appended, cached and error
 * results each arrive as a list plus a hasMore flag. The other methods set title, description and
 * banner, switch tabs, scroll to top, show loading, empty, error, toast and message states, handle
 * view actions, clear data and close the page.
 */
package topic;

import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TopicListView {
    void setDescription(@NotNull String adsourl);

    void setSelectedTab(int position);

    void showTopicsRefresh(boolean hasMore, @NotNull List<Topic> data);

    void showTopicsAppend(boolean hasMore, @NotNull List<Topic> data);

    void showTopicsError(boolean hasMore, @NotNull List<Topic> data);

    void showBanner(@Nullable String banUrl);

    void showMessage(@NotNull String msg);

    void dismissDialog();

    void showTopicsFirst(boolean hasMore, @NotNull List<Topic> data);

    void setTitle(@NotNull String url);

    void refreshView();

    void showTopicsCached(boolean hasMore, @NotNull List<Topic> data);

    void showEmpty();

    void hideEmpty();

    void showLoading();

    void hideLoading();

    void clearData();

    void handleViewAction(@Nullable String moduleId, @Nullable ViewAction action);

    void scrollToTop();

    void finishPage();

    void showNetworkError(@NotNull String result);

    void showToast2(@NotNull String msg2);

    void showError(@NotNull String msg1);
}
