/*
 * Sends community moderation requests to the server, each wrapped in an RxJava Observable that
 * performs its request only when subscribed. Every method builds a parameter map, hands it to
 * RequestHelper, and maps the reply to a value: a URL, a success Boolean or the raw response. An
 * IOException from the request always goes to onError. How a missing or unsuccessful reply is
 * reported differs by method, as noted on each.
 */
package com.qq.ac.android.model.community;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.ManagementInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ManagementDataImpl implements IManagementData {

    /**
     * Requests Community/rightCheck for the topic and type, and emits the URL carried in the
     * reply's ManagementInfo.
     */
    @Override
    public Observable<String> getManagementUrl(final String topicId, final String type) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("topic_id", topicId);
                params.put("type", type);
                // The parameters reach the server only through the URL built here, because the
                // request call takes just the URL and a response type.
                String requestUrl = RequestHelper.getRequestUrl("Community/rightCheck", params);
                try {
                    GenericResponse<ManagementInfo> response = RequestHelper.requestHttpGet(requestUrl,
                            new TypeToken<GenericResponse<ManagementInfo>>() {
                            }.getType());
                    // Only a missing body or missing data is an error here, so the URL is emitted
                    // without checking the response's success flag.
                    if (response == null || response.getData() == null) {
                        subscriber.onError(new IOException("empty response"));
                    } else {
                        subscriber.onNext(response.getData().getUrl());
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Deletes a topic within a league. A null reply is an error; otherwise the server's success
     * flag is emitted, so a refused delete arrives as false rather than as an error.
     */
    @Override
    public Observable<Boolean> deleteTopicById(final String leagueId, final String topicId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("topic_id", topicId);
                params.put("league_id", leagueId);
                String requestUrl = RequestHelper.getRequestUrl("Community/delTopic", params);
                try {
                    BaseResponse response = RequestHelper.requestHttpGet(requestUrl);
                    if (response == null) {
                        subscriber.onError(new IOException("empty response"));
                    } else {
                        subscriber.onNext(response.isSuccess());
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Follows the same pattern as deleteTopicById, for one comment identified by commentId and its
     * topicId.
     */
    @Override
    public Observable<Boolean> deleteCommentById(final String commentId, final String topicId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("topic_id", topicId);
                params.put("comment_id", commentId);
                String requestUrl = RequestHelper.getRequestUrl("Community/delComment", params);
                try {
                    BaseResponse response = RequestHelper.requestHttpGet(requestUrl);
                    if (response == null) {
                        subscriber.onError(new IOException("empty response"));
                    } else {
                        subscriber.onNext(response.isSuccess());
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Sends the given action for the topic to Community/pinkTopic and emits the success flag. Only
     * a null reply or an IOException becomes an error.
     */
    @Override
    public Observable<Boolean> pinkTopic(final String action, final String topicId, final String leagueId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", action);
                params.put("topic_id", topicId);
                params.put("league_id", leagueId);
                String requestUrl = RequestHelper.getRequestUrl("Community/pinkTopic", params);
                try {
                    BaseResponse response = RequestHelper.requestHttpGet(requestUrl);
                    if (response == null) {
                        subscriber.onError(new IOException("empty response"));
                    } else {
                        subscriber.onNext(response.isSuccess());
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Sends the action to Community/topTopic and emits the parsed response as it is, with no null
     * or success check, so the subscriber must inspect it.
     */
    @Override
    public Observable<GenericResponse<String>> topTopic(final String action, final String topicId, final String leagueId) {
        return Observable.create(new Observable.OnSubscribe<GenericResponse<String>>() {
            @Override
            public void call(Subscriber<? super GenericResponse<String>> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", action);
                params.put("topic_id", topicId);
                params.put("league_id", leagueId);
                String requestUrl = RequestHelper.getRequestUrl("Community/topTopic", params);
                try {
                    GenericResponse<String> response = RequestHelper.requestHttpGet(requestUrl,
                            new TypeToken<GenericResponse<String>>() {
                            }.getType());
                    subscriber.onNext(response);
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Submits a report of the given type for a topic, or for a comment within it when commentId is
     * set.
     */
    @Override
    public Observable<Boolean> sendReport(final int type, final String content, final String topicId, final String commentId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                // The int type is sent as its decimal string; for example, 3 becomes "3".
                params.put("type", "" + type);
                // Null or empty content and commentId are left out of the request rather than sent
                // blank.
                if (!StringUtil.isNullOrEmpty(content)) {
                    params.put("content", content);
                }
                if (!StringUtil.isNullOrEmpty(commentId)) {
                    params.put("comment_id", commentId);
                }
                params.put("topic_id", topicId);

                // Unlike the other methods, the parameters are not built into the URL here but are
                // passed to requestHttpCommon alongside it.
                String requestUrl = RequestHelper.getRequestUrl("Support/reportTopic");
                try {
                    BaseResponse response = RequestHelper.requestHttpCommon(requestUrl, params,
                            BaseResponse.class);
                    // A reply that is null or unsuccessful is emitted as false, not as an error;
                    // only an IOException reaches onError.
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(true);
                    } else {
                        subscriber.onNext(false);
                    }

                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });

    }

}
