/*
 * Thin facade over a TopicDataSource that forwards each call and fixes the action string for the
 * pink and top endpoints. The add methods send "add" and the cancel methods send "cancel". It runs
 * on the caller's thread, with no caching or scheduling of its own.
 */
package com.qq.ac.android.data.topic;

import com.qq.ac.android.http.api.TopicTopResponse;

public class TopicRepository {
    TopicDataSource dataSource = new TopicDataSourceImpl();

    /**
     * Swaps in the test data source and returns this for chaining. Calls made afterwards never
     * reach the network.
     */
    public TopicRepository test() {
        dataSource = new TopicDataSourceTestImpl();
        return this;
    }

    public boolean getAuthority(String topic_id, String st, String type) {
        return dataSource.getAuthority(topic_id, st, type);
    }

    public boolean deleteTopic(String league_id, String topic_id, String st){
        return dataSource.deleteTopicById(league_id, topic_id, st);
    }

    public boolean deleteComment(String comment_id, String topic_id, String st) {
        return dataSource.deleteCommentById(comment_id, topic_id, st);
    }

    public boolean addPinkTopic(String topic_id, String league_id, String st) {
        return dataSource.pinkTopic("add", topic_id, league_id, st);
    }

    public boolean cancelPinkTopic(String topic_id, String league_id, String st) {
        return dataSource.pinkTopic("cancel", topic_id, league_id, st);
    }

    public TopicTopResponse addTopTopic(String topic_id, String league_id, String st) {
        return dataSource.topTopic("add", topic_id, league_id, st);
    }

    public TopicTopResponse cancelTopTopic(String topic_id, String league_id, String st) {
        return dataSource.topTopic("cancel", topic_id, league_id, st);
    }
}
