/*
 * Extends ITopic with a followed-topic list and has-more flag, plus refresh, empty and
 * per-position change signals.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Topic;

import java.util.List;

public interface IFollow extends ITopic {
    void showFollowTopics(List<Topic> topicList, boolean hasMore);

    void onFollowRefresh();

    void onFollowEmpty();

    void onFollowChanged(int position);
}
