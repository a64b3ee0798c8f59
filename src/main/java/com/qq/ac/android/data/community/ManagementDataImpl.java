/*
 * Performs community moderation actions over HTTP: looking up a management page URL, deleting
 * topics and comments, pinking and topping topics, and sending reports. Each method wraps one
 * request in an Observable.create block, so nothing is sent until subscription and each new
 * subscription sends it again. Parameters go into a HashMap that RequestHelper turns into a GET
 * URL, except in sendReport, which passes the map to requestHttpCommon separately from the URL.
 * Most methods reduce the reply to a Boolean success flag; getManagementUrl emits a URL string and
 * topTopic hands the whole GenericResponse to the subscriber.
 */
package com.qq.ac.android.data.community;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.ManagementInfo;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ManagementDataImpl implements IManagementData {

    @Override
    public Observable<String> getManagementUrl(final String topicId, final String type) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("topic_id", topicId);
                params.put("type", type);

                String url = RequestHelper.getRequestUrl("Community/rightCheck", params);
                try {
                    // The TypeToken keeps the generic type so Gson builds a ManagementInfo as the
                    // data field, from which only the url is read below.
                    GenericResponse<ManagementInfo> response = RequestHelper.requestHttpGet(url, new TypeToken<GenericResponse<ManagementInfo>>() {
                    }.getType());

                    // A null response or absent data counts as an error here. isSuccess is not
                    // consulted before the url is read from the data.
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

    @Override
    public Observable<Boolean> deleteTopicById(final String leagueId, final String topicId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("topic_id", topicId);
                params.put("league_id", leagueId);

                String url = RequestHelper.getRequestUrl("Community/delTopic", params);
                try {
                    // This requestHttpGet overload takes no type and returns a BaseResponse, used
                    // here only for its success flag.
                    BaseResponse response = RequestHelper.requestHttpGet(url);
                    // Only a null response is an error. A reply whose success flag is false is
                    // emitted as false, so subscribers must check the Boolean rather than rely on
                    // onError.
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

    @Override
    public Observable<Boolean> deleteCommentById(final String commentId, final String topicId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("topic_id", topicId);
                params.put("comment_id", commentId);

                String url = RequestHelper.getRequestUrl("Community/delComment", params);
                try {
                    BaseResponse response = RequestHelper.requestHttpGet(url);
                    if (response == null) {
                        subscriber.onError(new IOException("empty response"));
                    } else {
                        // As in deleteTopicById, a refused deletion arrives as false through
                        // onNext, not as an error.
                        subscriber.onNext(response.isSuccess());
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> pinkTopic(final String action, final String topicId, final String leagueId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // The action string is forwarded unchanged alongside the topic and league ids; its
                // meaning is decided by the server endpoint.
                params.put("action", action);
                params.put("topic_id", topicId);
                params.put("league_id", leagueId);

                String url = RequestHelper.getRequestUrl("Community/pinkTopic", params);
                try {
                    BaseResponse response = RequestHelper.requestHttpGet(url);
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

    @Override
    public Observable<GenericResponse<String>> topTopic(final String action, final String topicId, final String leagueId) {
        return Observable.create(new Observable.OnSubscribe<GenericResponse<String>>() {
            @Override
            public void call(Subscriber<? super GenericResponse<String>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", action);
                params.put("topic_id", topicId);
                params.put("league_id", leagueId);

                String url = RequestHelper.getRequestUrl("Community/topTopic", params);

                try {
                    // The subscriber receives whatever requestHttpGet returns, including its
                    // success flag and data, so the caller reads the outcome from the response
                    // itself.
                    GenericResponse<String> response = RequestHelper.requestHttpGet(url, new TypeToken<GenericResponse<String>>() {
                    }.getType());
                    subscriber.onNext(response);
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> sendReport(final int type, final String content, final String topicId, final String commentId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                // The report type is always sent, turned into a string by concatenation: 3 becomes
                // "3".
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", type + "");
                // Content and comment_id are added only when they are non-empty, so a report on a
                // whole topic carries no comment_id parameter.
                if (!StringUtil.isNullOrEmpty(content)) {
                    params.put("content", content);
                }
                if (!(StringUtil.isNullOrEmpty(commentId))) {
                    params.put("comment_id", commentId);
                }

                // topic_id is added unconditionally, even when a comment id is also given.
                params.put("topic_id", topicId);

                // The URL carries no query parameters here, because the map goes to
                // requestHttpCommon as a separate argument.
                String url = RequestHelper.getRequestUrl("Support/reportTopic");

                try {
                    BaseResponse response = RequestHelper.requestHttpCommon(url, params, BaseResponse.class);
                    // Unlike the delete methods, a null response gives false rather than an error;
                    // onError is reached only through an IOException.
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
