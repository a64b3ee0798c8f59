/*
 * Takes like, click and update events for a Topic, each with a flag or type, and supplies a
 * CommonTopicView.Config; TopicListView builds on it.
 */
package app.view.presenter;

import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.community.CommonTopicView;

import org.jetbrains.annotations.NotNull;

public interface TopicItemView {
  void onTopicLiked(Topic topic, boolean type);

  void onTopicClick(Topic topic);

  void onTopicUpdated(Topic topic, int type);

  /**
   * Returns a CommonTopicView.Config and must not return null.
   */
  @NotNull CommonTopicView.Config getTopicViewCallback();
}
