package app.userview;

import com.qq.ac.android.bean.Topic;

import java.util.List;

/**
 * The user card's topic list page as UserCardPresenter's topicView: a page of topics for a list
 * type, an empty list (the flag set when the server answers -117), an error with its code, and the
 * result of deleting a topic (the deleted topic's position) or its failure.
 */
public interface TopicView {

    void showTopicList(int listType, int page, List<Topic> list, boolean hasMore);

    void showTopicEmpty(int listType, boolean showNet);

    void showTopicError(int listType, int page, int errorCode);

    void onTopicCountLoaded(int position);

    void onTopicCountFailed();
}
