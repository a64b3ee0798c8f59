/*
 * Contract for topic moderation calls: checking rights, deleting topics or comments, and the pink
 * and top actions. Each returns success as a boolean, except top, which returns the server
 * response.
 */
package com.qq.ac.android.data.topic;

import com.qq.ac.android.http.api.TopicTopResponse;

public interface TopicDataSource {

    boolean getAuthority(String topic_id, String st, String type);

    boolean deleteTopicById(String league_id, String topic_id, String st);

    boolean deleteCommentById(String comment_id, String topic_id, String st);

    boolean pinkTopic(String action, String topic_id, String league_id, String st);

    TopicTopResponse topTopic(String action, String topic_id, String league_id, String st);
}
