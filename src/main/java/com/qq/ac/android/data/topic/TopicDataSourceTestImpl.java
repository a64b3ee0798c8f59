/*
 * Test implementation of TopicDataSource that makes no requests. Every boolean action reports
 * success and topTopic returns a newly constructed TopicTopResponse, so callers can run without a
 * server.
 */
package com.qq.ac.android.data.topic;

import com.qq.ac.android.http.api.TopicTopResponse;

public class TopicDataSourceTestImpl implements TopicDataSource {
    @Override
    public boolean getAuthority(String topic_id, String st, String type) {
        return true;
    }

    @Override
    public boolean deleteTopicById(String league_id, String topic_id, String st) {
        return true;
    }

    @Override
    public boolean deleteCommentById(String comment_id, String topic_id, String st) {
        return true;
    }

    @Override
    public boolean pinkTopic(String action, String topic_id, String league_id, String st) {
        return true;
    }

    @Override
    public TopicTopResponse topTopic(String action, String topic_id, String league_id, String st) {
        TopicTopResponse response = new TopicTopResponse();
        return response;
    }
}
