/*
 * Extends TopicItemView with a topic list callback that carries a special object and a more-data
 * flag, plus count, refresh and empty notices.
 */
package app.view.presenter;

import com.qq.ac.android.bean.Topic;

import java.util.List;

public interface TopicListView extends TopicItemView {

  void showTopicList(List<Topic> topics, Object special, boolean hasMore);

  void onTopicCount(int count);

  void onTopicRefresh();

  void onTopicEmpty();
}
