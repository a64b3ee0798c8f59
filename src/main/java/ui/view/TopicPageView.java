/*
 * Extends BaseView; showTopicList takes a refresh flag first, then a topic list that may be null.
 */
package ui.view;

import com.qq.ac.android.bean.Topic;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public interface TopicPageView extends BaseView {
    void showTopicList(boolean refreshData, @Nullable ArrayList<Topic> topicList);

    void onTopicListEmpty();
}
