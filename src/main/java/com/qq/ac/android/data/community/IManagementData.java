/*
 * Contract for community moderation requests: looking up a management URL, deleting topics and
 * comments, pinking and topping topics, and sending reports. Every method returns an Observable,
 * so an implementation can defer its request until subscription. topTopic returns the whole server
 * response rather than a Boolean.
 */
package com.qq.ac.android.data.community;

import com.qq.ac.android.bean.httpresponse.GenericResponse;

import rx.Observable;

public interface IManagementData {
    /**
     * 获取管理后台url
     */
    Observable<String> getManagementUrl(String topicId, String type);


    Observable<Boolean> deleteTopicById(String leagueId, String topicId);

    Observable<Boolean> deleteCommentById(String commentId, String topicId);

    Observable<Boolean> pinkTopic(String action, String topicId, String leagueId);


    Observable<GenericResponse<String>> topTopic(String action, String topicId, String leagueId);

    Observable<Boolean> sendReport(int type, String content, String topicId, String commentId);


}
