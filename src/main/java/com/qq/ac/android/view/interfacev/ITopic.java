/*
 * Topic item callbacks: show or update a topic, handle a click, and supply the CommonTopicView
 * config to render with.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.community.CommonTopicView;

public interface ITopic {

    void showTopic(Topic topic, int from);
    CommonTopicView.Config getTopicConfig();
    void updateTopic(Topic topic, boolean praise);
    void onTopicClick(Topic topic);

}
