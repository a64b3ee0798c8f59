/*
 * Contract for community moderation calls, each returned as an Observable: a management URL
 * lookup, deleting topics and comments, marking or pinning topics, and sending reports.
 */
package com.qq.ac.android.model.community;

import com.qq.ac.android.bean.httpresponse.GenericResponse;

import rx.Observable;

public interface IManagementData {
    Observable<String> getManagementUrl(String topicId, String type);

    Observable<Boolean> deleteTopicById(String leagueId, String topicId);

    Observable<Boolean> deleteCommentById(String commentId, String topicId);

    Observable<Boolean> pinkTopic(String action, String topicId, String leagueId);

    /**
     * Unlike the others, this call yields the whole response and leaves the success check to the
     * caller.
     */
    Observable<GenericResponse<String>> topTopic(String action, String topicId, String leagueId);

    Observable<Boolean> sendReport(int type, String content, String topicId, String commentId);
}
