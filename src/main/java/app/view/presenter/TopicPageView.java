/*
 * Extends DynamicViewCallback to take topic items, which may be null, with hasMore and isNotEmpty
 * flags. It also takes a header string, and error, loading and empty notices.
 */
package app.view.presenter;

import com.qq.ac.android.bean.Topic;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TopicPageView extends DynamicViewCallback {

   void showTopicItems(@Nullable List<Topic> list, boolean hasMore, boolean isNotEmpty);

   void onTopicPageEmpty();

   void showError();

   void showLoading();

   void showTopicHeader(@NotNull String topicInfo);
}
