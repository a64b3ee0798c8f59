/*
 * Wraps profile and community endpoints in cold RxJava 1 Observables. Each subscribe action builds
 * a string parameter map, gets a URL from ApiClient and runs the request on whichever thread
 * subscribes. Every public method follows the same sequence: emit onNext when the parsed response
 * is non-null and accepted, otherwise onError, then onCompleted from a finally block. Several list
 * endpoints also accept error code -117 as a deliverable response. The video and UGC loaders live
 * in static helpers that receive the subscriber directly. The class holds no state, so calls may
 * be made in any order.
 */
package com.qq.ac.android.usercard.model;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.ApiResponse;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.usercard.view.bean.UserInterpretComicsResponse;
import com.qq.ac.android.usercard.view.bean.UserVideoListResponse;
import com.qq.ac.android.usercard.view.bean.VCenterResponse;
import com.qq.ac.android.usercard.view.bean.VTopicResponse;

import java.io.IOException;
import java.util.HashMap;

import app.dialog2.ApiClient;
import rx.Observable;

public class UserCardRepository {
    /**
     * Nothing is sent until subscription, and each new subscription repeats the request. A host
     * request sends an empty map and ignores hostQq, while a guest request sends it as host_qq.
     */
    public Observable<VCenterResponse> getHomePage(final boolean isHost, final String hostQq) {
        return Observable.create(new Observable.OnSubscribe<VCenterResponse>() {
            @Override
            public void call(Subscriber<? super VCenterResponse> subscriber) {
                HashMap params = new HashMap();
                String url;
                if (isHost) {
                    url = ApiClient.getUrlWithParams("Profile/getHostHomePage", params);
                } else {
                    params.put("host_qq", hostQq);
                    url = ApiClient.getUrlWithParams("Profile/getGuestHomePage", params);
                }

                try {
                    VCenterResponse response = ApiClient.executeRequest(url, VCenterResponse.class);
                    // Only isSuccess counts here; unlike the topic and video calls, error code
                    // -117 ends in onError with message "Empty".
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("Empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // Runs after onNext or onError alike, including after a caught exception, so
                    // onCompleted is always the last signal this block sends.
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Fetches one page of topics for the current user. The page number is sent as its decimal
     * string, e.g. 2 becomes "2", and content_type is fixed to "1".
     */
    public Observable<VTopicResponse> getUserRelatedTopics(final String type, final int page) {
        return Observable.create(new Observable.OnSubscribe<VTopicResponse>() {
            @Override
            public void call(Subscriber<? super VTopicResponse> subscriber) {
                HashMap params = new HashMap();
                params.put("type", type);
                params.put("page", "" + page);
                params.put("content_type", "1");
                String url = ApiClient.getUrlWithParams("Profile/getUserRelatedTopics", params);
                try {
                    VTopicResponse response = ApiClient.executeRequest(url, VTopicResponse.class);
                    // A response carrying error code -117 is emitted through onNext like a
                    // success, so the subscriber has to inspect it rather than rely on onError.
                    if (response != null && (response.isSuccess() || response.getErrorCode() == -117)) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Delegates to loadUserVideoList, whose argument order differs: page comes before hostQq
     * there.
     */
    public Observable<UserVideoListResponse> getUserVideoList(final String sourceType, final String hostQq, final int page) {
        return Observable.create(new Observable.OnSubscribe<UserVideoListResponse>() {
            @Override
            public void call(Subscriber<? super UserVideoListResponse> subscriber) {
                loadUserVideoList(sourceType, page, hostQq, subscriber);
            }
        });
    }

    /**
     * Same shape as getUserVideoList, but the helper puts host_qq into the map even when hostQq is
     * null.
     */
    public Observable<UserInterpretComicsResponse> getUgcVideoInfo(final String sourceType, final int page, final String hostQq) {
        return Observable.create(new Observable.OnSubscribe<UserInterpretComicsResponse>() {
            @Override
            public void call(Subscriber<? super UserInterpretComicsResponse> subscriber) {
                loadUgcVideoInfo(sourceType, page, hostQq, subscriber);
            }
        });
    }

    /**
     * Same request pattern as getUserRelatedTopics, but for a given host and with the caller's
     * source_type and content_type passed through unchanged; -117 is accepted the same way.
     */
    public Observable<VTopicResponse> getUserPost(final String sourceType, final int page, final String hostQq,
                                                  final String contentType) {
        return Observable.create(new Observable.OnSubscribe<VTopicResponse>() {
            @Override
            public void call(Subscriber<? super VTopicResponse> subscriber) {
                HashMap params = new HashMap();
                params.put("source_type", sourceType);
                params.put("page", "" + page);
                params.put("host_qq", hostQq);
                params.put("content_type", contentType);
                String url = ApiClient.getUrlWithParams("Profile/getUserPost", params);
                try {
                    VTopicResponse response = ApiClient.executeRequest(url, VTopicResponse.class);
                    if (response != null && (response.isSuccess() || response.getErrorCode() == -117)) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Both filter calls send only host_qq and differ only in the Community endpoint; here a -117
     * code is treated as a failure.
     */
    public Observable<BaseResponse> deleteUserFilter(final String hostQq) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap params = new HashMap();
                params.put("host_qq", hostQq);
                String url = ApiClient.getUrlWithParams("Community/delUserFilter", params);
                try {
                    BaseResponse response = ApiClient.executeRequest(url, BaseResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    public Observable<BaseResponse> addUserFilter(final String hostQq) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap params = new HashMap();
                params.put("host_qq", hostQq);
                String url = ApiClient.getUrlWithParams("Community/addUserFilter", params);
                try {
                    BaseResponse response = ApiClient.executeRequest(url, BaseResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Emits the index the caller passed in, not the server response, so the subscriber gets back
     * the position it supplied once the deletion succeeds.
     */
    public Observable<Integer> deleteTopic(final int index, final String topicId) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                HashMap params = new HashMap<>();
                params.put("topic_id", topicId);
                String url = ApiClient.getUrlWithParams("Community/delTopic", params);
                try {
                    // Parsed into a plain ApiResponse rather than a typed response class, because
                    // only the success flag is read.
                    ApiResponse response = ApiClient.executeApiRequest(url);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(new Integer(index));
                    } else {
                        subscriber.onError(new IOException("empty response"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Builds the request differently from the other methods: the map goes to
     * executeRequestWithParams together with a URL from getUrl, instead of being folded into the
     * URL first.
     */
    private static void loadUserVideoList(String sourceType, int page, String hostQq, Subscriber subscriber) {
        HashMap param = new HashMap();
        param.put("source_type", sourceType);
        param.put("page", "" + page);
        // A null hostQq leaves host_qq out of the request entirely.
        if (hostQq != null) {
            param.put("host_qq", hostQq);
        }
        String url = ApiClient.getUrl("profile/getUserVideoList");
        try {
            UserVideoListResponse response = ApiClient.executeRequestWithParams(url, param, UserVideoListResponse.class);
            if (response != null && (response.isSuccess() || response.getErrorCode() == -117)) {
                subscriber.onNext(response);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }

    /**
     * The raw Subscriber parameter lets one helper signal the caller's typed subscriber. The
     * acceptance rule, success or -117, matches loadUserVideoList.
     */
    private static void loadUgcVideoInfo(String sourceType, int page, String hostQq, Subscriber subscriber) {
        HashMap param = new HashMap<>();
        param.put("source_type", sourceType);
        param.put("page", "" + page);
        param.put("host_qq", hostQq);
        String url = ApiClient.getUrlWithParams("Profile/getUGCVideoInfo", param);
        try {
            UserInterpretComicsResponse response = ApiClient.executeRequest(url, UserInterpretComicsResponse.class);
            if (response != null && (response.isSuccess() || response.getErrorCode() == -117)) {
                subscriber.onNext(response);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }

}
