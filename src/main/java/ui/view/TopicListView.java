/*
 * Extends CommonTopicView2, so implementers also supply its config getter and topic callbacks;
 * currentTopicNum is typed Object.
 */
package ui.view;

import com.qq.ac.android.bean.Topic;

import java.util.List;

public interface TopicListView extends CommonTopicView2 {
    void showTopicPage(List<Topic> topics, Object currentTopicNum, boolean hasMore);

    void onTopicEmpty();

    void onTopicPageChanged(int page);

    void onTopicsRefresh();
}
