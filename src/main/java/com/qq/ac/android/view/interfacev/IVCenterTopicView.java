/*
 * Topic section of a user center: a total and per-count figures, a topic list by type with a self
 * flag, and empty and loading states.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Topic;

import java.util.List;

public interface IVCenterTopicView {


    void showTopicTotal(int total);

    void showTopicCount(int count, int praiseCount);

    void showTopicList(int topicType, List<? extends Topic> topicList, boolean isSelf);

    void showTopicEmptyView();

    void showTopicLoadingState(boolean topicListGI);
}
