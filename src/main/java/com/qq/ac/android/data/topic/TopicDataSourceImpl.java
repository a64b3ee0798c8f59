/*
 * Performs each topic action as one synchronous remote request. It builds a parameter map, turns
 * it into a URL for a Community endpoint with RequestHelper, then fetches and parses the response.
 * The boolean methods return false when no response is parsed and otherwise return the response's
 * success flag. topTopic returns the parsed response itself.
 */
package com.qq.ac.android.data.topic;

import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.TopicTopResponse;

import java.util.HashMap;

public class TopicDataSourceImpl implements TopicDataSource {

    @Override
    public boolean getAuthority(String topic_id, String st, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topic_id);
        params.put("type", type);

        // getRemoteResponse returns the parsed result directly, so this blocks the calling thread
        // for the whole network round trip.
        String url = RequestHelper.getRequestUrl("Community/rightCheck", params);
        BaseResponse response = RequestHelper.getRemoteResponse(url, BaseResponse.class);
        // A null response is treated as no authority rather than raised as an error.
        return response == null ? false : response.isSuccess();
    }

    @Override
    public boolean deleteTopicById(String league_id, String topic_id, String st){
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topic_id);
        params.put("league_id", league_id);

        String url = RequestHelper.getRequestUrl("Community/delTopic", params);
        BaseResponse response = RequestHelper.getRemoteResponse(url, BaseResponse.class);
        return response == null ? false : response.isSuccess();
    }

    @Override
    public boolean deleteCommentById(String comment_id, String topic_id, String st) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topic_id);
        params.put("comment_id", comment_id);

        String url = RequestHelper.getRequestUrl("Community/delComment", params);
        BaseResponse response = RequestHelper.getRemoteResponse(url, BaseResponse.class);
        return response == null ? false : response.isSuccess();
    }

    @Override
    public boolean pinkTopic(String action, String topic_id, String league_id, String st) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        // Among these requests only pinkTopic sends st, alongside the action value ("add" or
        // "cancel") that TopicRepository chooses.
        params.put("st", st);
        params.put("topic_id", topic_id);
        params.put("league_id", league_id);

        String url = RequestHelper.getRequestUrl("Community/pinkTopic", params);
        BaseResponse response = RequestHelper.getRemoteResponse(url, BaseResponse.class);
        return response == null ? false : response.isSuccess();
    }

    @Override
    public TopicTopResponse topTopic(String action, String topic_id, String league_id, String st) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("topic_id", topic_id);
        params.put("league_id", league_id);

        String url = RequestHelper.getRequestUrl("Community/topTopic", params);
        TopicTopResponse response = RequestHelper.getRemoteResponse(url, TopicTopResponse.class);
        // Returned as is, so callers must handle a null result.
        return response;
    }
}
