/*
 * Wraps each community and comment endpoint of the server API in a cold rx Observable, so no
 * request is sent until something subscribes; the request then runs synchronously inside the
 * OnSubscribe callback on the subscribing thread. Each callback fills a HashMap of parameters,
 * builds a URL through ApiClient, issues one request, and delivers either the parsed response
 * through onNext or an exception through onError, then calls onCompleted. Optional parameters are
 * added only when the caller's value passes an emptiness or positivity check, so callers can pass
 * null, blank or zero to leave them out. The private static helpers at the end hold the request
 * logic for the three list getters and for sendComicComment.
 */
package com.qq.ac.android.model;

import android.text.TextUtils;

import rx.Subscriber;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.CommentDetailInfoResponse;
import com.qq.ac.android.bean.ManagementInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.CheckFansResponse;
import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse;
import com.qq.ac.android.bean.httpresponse.CommentInfoResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.bean.httpresponse.ReplyInfoListResponse;
import com.qq.ac.android.bean.httpresponse.SendCommentResponse;
import com.qq.ac.android.bean.httpresponse.SendReplyResponse;
import com.qq.ac.android.bean.httpresponse.TopicResponse;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.StringFormatUtils;

import app.dialog2.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Has no fields; every method builds its own parameter map inside the subscription, so an instance
 * carries no state from one call to the next.
 */
public class CommentRequest {
    /**
     * Emits the topic with the given id; comic_id is added only when comicId is neither null nor
     * empty, and object is handed unchanged to requestObjectWithTag as its tag. Any non-null
     * response is emitted, even one whose isSuccess would be false, so callers must check its
     * status themselves.
     */
    public Observable<TopicResponse> getTopicDetail(final String topicId, final Object object, final String comicId) {
        return Observable.create(new Observable.OnSubscribe<TopicResponse>() {
            @Override
            public void call(Subscriber<? super TopicResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                // topicId goes in unconditionally, so a null id is stored as a null map value
                // rather than left out.
                paramsMap.put("topic_id", topicId);
                if (!TextUtils.isEmpty(comicId)) {
                    paramsMap.put("comic_id", comicId);
                }
                String url = ApiClient.buildUrlWithParams("Community/getTopicDetail", paramsMap);
                try {
                    TopicResponse response = ApiClient.requestObjectWithTag(url, TopicResponse.class, object);
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    // Only IOException is caught here; any other exception thrown by the request
                    // leaves call() without onError or onCompleted being invoked by this code.
                    subscriber.onError(e);
                }
                // On every path that returns normally, onCompleted is called, including after
                // onError has already been delivered.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Delegates to loadCommonCommentList inside the subscription, so each new subscriber triggers
     * a fresh fetch of that page.
     */
    public Observable<CommentInfoListResponse> getCommonCommentList(final String targetId, final int targetType, final int page) {
        return Observable.create(new Observable.OnSubscribe<CommentInfoListResponse>() {
            @Override
            public void call(Subscriber<? super CommentInfoListResponse> subscriber) {
                loadCommonCommentList(targetId, targetType, page, subscriber);
            }
        });
    }

    /**
     * Same wrapping as getCommonCommentList, but for a comment list keyed by video id, through
     * loadAnimationCommentList.
     */
    public Observable<CommentInfoListResponse> getAnimationCommentList(final String vId, final int type, final int page) {
        return Observable.create(new Observable.OnSubscribe<CommentInfoListResponse>() {
            @Override
            public void call(Subscriber<? super CommentInfoListResponse> subscriber) {
                loadAnimationCommentList(vId, type, page, subscriber);
            }
        });
    }

    /**
     * Wraps loadTopicCommentList; listCount becomes the listcnt parameter, while targetType and
     * comicId are optional there.
     */
    public Observable<CommentInfoListResponse> getTopicCommentList(final String topicId, final int targetType, final int page, final int listCount, final String comicId) {
        return Observable.create(new Observable.OnSubscribe<CommentInfoListResponse>() {
            @Override
            public void call(Subscriber<? super CommentInfoListResponse> subscriber) {
                loadTopicCommentList(topicId, targetType, page, listCount, comicId, subscriber);
            }
        });
    }

    /**
     * Fetches one page of replies to a comment; page is sent as its decimal string, so page 2
     * becomes "2". The response must be non-null and report isSuccess, otherwise subscribers
     * receive an IOException.
     */
    public Observable<ReplyInfoListResponse> getReplyList(final String commentId, final int page, final int targetType, final String targetId, final String comicId) {
        return Observable.create(new Observable.OnSubscribe<ReplyInfoListResponse>() {
            @Override
            public void call(Subscriber<? super ReplyInfoListResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("comment_id", commentId);
                paramsMap.put("page", String.valueOf(page));
                // A targetType of zero or below leaves target_type out entirely; for example 0 is
                // omitted, while 3 is sent as converted by StringFormatUtils.intToString.
                if (targetType > 0) {
                    paramsMap.put("target_type", StringFormatUtils.intToString(targetType));
                }
                // targetId and comicId are sent only when StringFormatUtils.isBlank rejects them.
                if (!StringFormatUtils.isBlank(targetId)) {
                    paramsMap.put("target_id", targetId);
                }
                if(!StringFormatUtils.isBlank(comicId)) {
                    paramsMap.put("comic_id", comicId);
                }
                String url = ApiClient.buildUrlWithParams("Comment/getReplyList", paramsMap);
                try {
                    ReplyInfoListResponse response = ApiClient.requestObject(url, ReplyInfoListResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    // Catches Exception rather than only IOException, so runtime failures during
                    // the request also reach onError here.
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Queries Community/isVFans for the given host_qq, passing tag through to
     * requestObjectWithTag. Only a non-null CheckFansResponse that reports isSuccess is emitted.
     */
    public Observable<CheckFansResponse> checkVFans(final String hostQq, final Object tag) {
        return Observable.create(new Observable.OnSubscribe<CheckFansResponse>() {
            @Override
            public void call(Subscriber<? super CheckFansResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("host_qq", hostQq);
                String url = ApiClient.buildUrlWithParams("Community/isVFans", paramsMap);
                try {
                    CheckFansResponse response = ApiClient.requestObjectWithTag(url, CheckFansResponse.class, tag);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Takes no parameters; the URL comes from ApiClient.buildUrl on the bare path. The result is
     * carried by which callback fires: a successful response goes to onNext, anything else becomes
     * an IOException.
     */
    public Observable<BaseResponse> checkAnimationCommentRight() {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                String url = ApiClient.buildUrl("Animation/commentRightCheck");
                try {
                    BaseResponse response = ApiClient.requestObject(url, BaseResponse.class);
                    if (response != null&&response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Uses the same Comment/getCommentDetail path as getCommentInfo and getCommentDetailInfo, but
     * sends only topic_id and comment_id and, unlike those two, also requires isSuccess before
     * emitting.
     */
    public Observable<CommentInfoResponse> getTopicComment(final String topicId, final String commentId) {
        return Observable.create(new Observable.OnSubscribe<CommentInfoResponse>() {
            @Override
            public void call(Subscriber<? super CommentInfoResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("topic_id", topicId);
                paramsMap.put("comment_id", commentId);
                String url = ApiClient.buildUrlWithParams("Comment/getCommentDetail", paramsMap);
                try {
                    CommentInfoResponse response = ApiClient.requestObject(url, CommentInfoResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Fetches a comment's detail keyed by comment id with optional target and comic context. Any
     * non-null response is emitted, including ones where the server reports failure.
     */
    public Observable<CommentInfoResponse> getCommentInfo(final String commentId, final int targetType, final String targetId, final String comicId) {
        return Observable.create(new Observable.OnSubscribe<CommentInfoResponse>() {
            @Override
            public void call(Subscriber<? super CommentInfoResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("comment_id", commentId);
                if (targetType > 0) {
                    paramsMap.put("target_type", StringFormatUtils.intToString(targetType));
                }
                if (!StringFormatUtils.isBlank(targetId)) {
                    paramsMap.put("target_id", targetId);
                }
                // comicId is filtered with TextUtils.isEmpty, which treats null and length zero as
                // empty, whereas targetId just before goes through StringFormatUtils.isBlank.
                if (!TextUtils.isEmpty(comicId)) {
                    paramsMap.put("comic_id", comicId);
                }
                String url = ApiClient.buildUrlWithParams("Comment/getCommentDetail", paramsMap);
                try {
                    CommentInfoResponse response = ApiClient.requestObject(url, CommentInfoResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * The argument order differs from the private sendComment it forwards to, which takes
     * targetType and targetId after comicId. targetType is a String here, and whether it is empty
     * decides if targetId is sent as target_id or as topic_id.
     */
    public Observable<SendCommentResponse> sendComicComment(final String targetType, final String targetId, final String toUin, final String toNick, final String content, final String comicId, final boolean forward) {
        return Observable.create(new Observable.OnSubscribe<SendCommentResponse>() {
            @Override
            public void call(Subscriber<? super SendCommentResponse> subscriber) {
                sendComment(toUin, toNick, content, comicId,
                        targetType, targetId, forward, subscriber);
            }
        });
    }

    /**
     * Posts a comment to a topic, handing the parameters to requestWithParams instead of building
     * them into the URL. to_uin, to_nick and content are put even when null or empty, unlike
     * sendComment, which skips empty ones.
     */
    public Observable<SendCommentResponse> sendTopicComment(final String topicId, final String to_uin, final String to_nick, final String content, final String comicId, final boolean forward_state, final int target_type, final String target_id) {
        return Observable.create(new Observable.OnSubscribe<SendCommentResponse>() {
            @Override
            public void call(Subscriber<? super SendCommentResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("topic_id", topicId);
                paramsMap.put("to_uin", to_uin);
                paramsMap.put("to_nick", to_nick);
                paramsMap.put("content", content);
                // The nick_name is read from the login session when the subscription runs, not
                // when the Observable is created.
                paramsMap.put("nick_name", LoginManager.instance.getUserName());
                if (!TextUtils.isEmpty(comicId)) {
                    paramsMap.put("comic_id", comicId);
                }
                // forward_state is sent as "2" only when forwarding is requested; when false the
                // key is absent.
                if (forward_state) {
                    paramsMap.put("forward_state", "2");
                }
                // Here -1 is the only value that omits target_type, so 0 is sent as "0", unlike
                // the other methods, which drop any value not above zero.
                if(target_type != -1){
                    paramsMap.put("target_type", String.valueOf(target_type));
                }
                // target_id is sent when it is non-null and not empty; an id made only of spaces
                // passes this test.
                if(target_id != null && !target_id.isEmpty()){
                    paramsMap.put("target_id", target_id);
                }

                String url = ApiClient.buildUrl("Comment/addComment");
                try {
                    SendCommentResponse response = ApiClient.requestWithParams(url, paramsMap, SendCommentResponse.class);
                    // Any non-null SendCommentResponse is emitted without checking its status, so
                    // the subscriber must inspect it to learn whether the post was accepted.
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Posts a reply. grandParentId is sent under the key parent_id and parentId under comment_id;
     * every optional value is dropped when StringFormatUtils.isBlank accepts it.
     */
    public Observable<SendReplyResponse> sendReply(final String id, final String grandParentId, final String parentId, final String toUin, final String toNick, final String content, final String kind, final int targetType, final String targetId, final String comicId, final boolean forward) {
        return Observable.create(new Observable.OnSubscribe<SendReplyResponse>() {
            @Override
            public void call(Subscriber<? super SendReplyResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                // kind selects the key that carries id: "comic" maps to topic_id, "cartoon" to
                // cartoon_id, "novel" to novel_id, and any other kind adds none. A String switch
                // on null throws NullPointerException, so kind must be non-null whenever id is not
                // blank; that exception is thrown before the try block and is never routed to
                // onError.
                if (!StringFormatUtils.isBlank(id)) {
                    switch (kind) {
                        case "comic":
                            paramsMap.put("topic_id", id);
                            break;
                        case "cartoon":
                            paramsMap.put("cartoon_id", id);
                            break;
                        case "novel":
                            paramsMap.put("novel_id", id);
                            break;
                    }
                }
                if(!TextUtils.isEmpty(comicId)) {
                    paramsMap.put("comic_id", comicId);
                }
                if (!StringFormatUtils.isBlank(grandParentId)) {
                    paramsMap.put("parent_id", grandParentId);
                }
                if (!StringFormatUtils.isBlank(parentId)) {
                    paramsMap.put("comment_id", parentId);
                }
                // nick_name is always sent, taken from LoginManager when the subscription runs.
                paramsMap.put("nick_name", LoginManager.instance.getUserName());
                if (!StringFormatUtils.isBlank(toUin)) {
                    paramsMap.put("to_uin", toUin);
                }
                if (!StringFormatUtils.isBlank(toNick)) {
                    paramsMap.put("to_nick", toNick);
                }
                if (!StringFormatUtils.isBlank(content)) {
                    paramsMap.put("content", content);
                }
                if (targetType > 0) {
                    paramsMap.put("target_type", StringFormatUtils.intToString(targetType));
                }
                if (!StringFormatUtils.isBlank(targetId)) {
                    paramsMap.put("target_id", targetId);
                }
                if (forward) {
                    paramsMap.put("forward_state", "2");
                }
                String url = ApiClient.buildUrl("Comment/addReply");
                try {
                    SendReplyResponse response = ApiClient.requestWithParams(url, paramsMap, SendReplyResponse.class);
                    // As with the comment posts, only a null response counts as failure here.
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * A third reader of Comment/getCommentDetail, parsed into CommentDetailInfoResponse. topic_id
     * and comment_id are always put, the target fields only when present, and any non-null
     * response is emitted.
     */
    public Observable<CommentDetailInfoResponse> getCommentDetailInfo(final int targetType, final String targetId, final String topicId, final String commentId) {
        return Observable.create(new Observable.OnSubscribe<CommentDetailInfoResponse>() {
            @Override
            public void call(Subscriber<? super CommentDetailInfoResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("topic_id", topicId);
                paramsMap.put("comment_id", commentId);
                if (!StringFormatUtils.isBlank(targetId)) {
                    paramsMap.put("target_id", targetId);
                }
                if (targetType > 0) {
                    paramsMap.put("target_type", StringFormatUtils.intToString(targetType));
                }
                String url = ApiClient.buildUrlWithParams("Comment/getCommentDetail", paramsMap);
                try {
                    CommentDetailInfoResponse response = ApiClient.requestObject(url, CommentDetailInfoResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Only comment_id is mandatory; topic, target and tag are added when supplied. Everything is
     * encoded into the URL and sent through ApiClient.requestBaseResponse.
     */
    public Observable<BaseResponse> deleteComment(final String topicId, final String commentId, final int targetType, final String targetId, final String tagId) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                if (!StringFormatUtils.isBlank(topicId)) {
                    paramsMap.put("topic_id", topicId);
                }
                paramsMap.put("comment_id", commentId);
                if (targetType > 0) {
                    paramsMap.put("target_type", StringFormatUtils.intToString(targetType));
                }
                if (!StringFormatUtils.isBlank(targetId)) {
                    paramsMap.put("target_id", targetId);
                }
                if (!StringFormatUtils.isBlank(tagId)) {
                    paramsMap.put("tag_id", tagId);
                }
                String url = ApiClient.buildUrlWithParams("Comment/delComment", paramsMap);
                try {
                    BaseResponse response = ApiClient.requestBaseResponse(url);
                    // A response that is present but unsuccessful yields the same "empty response"
                    // IOException as a missing one, so the message does not tell the two cases
                    // apart.
                    if (response != null&&response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("empty response"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sends topic_id with an optional tag_id to Community/delTopic and requires isSuccess before
     * emitting.
     */
    public Observable<BaseResponse> deleteTopic(final String topicId, final String tagId) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("topic_id", topicId);
                if (!StringFormatUtils.isBlank(tagId)) {
                    paramsMap.put("tag_id", tagId);
                }
                String url = ApiClient.buildUrlWithParams("Community/delTopic", paramsMap);
                try {
                    BaseResponse response = ApiClient.requestBaseResponse(url);
                    if (response != null&&response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("empty response"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits a single String, the url field of the ManagementInfo inside the response, not the
     * response itself. Failure means a null response or null data; the success flag is not
     * checked, and a null url is emitted as null.
     */
    public Observable<String> checkCommentRight(final String targetId, final String commentId, final String tagId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("target_id", targetId);
                if (!StringFormatUtils.isBlank(commentId)) {
                    paramsMap.put("comment_id", commentId);
                }
                if (!StringFormatUtils.isBlank(tagId)) {
                    paramsMap.put("tag_id", tagId);
                }
                String url = ApiClient.buildUrlWithParams("Community/commentRightCheck", paramsMap);
                try {
                    // The anonymous TypeToken subclass captures the full generic type
                    // GenericResponse<ManagementInfo> at runtime so it can be handed to
                    // requestGeneric; the result is then cast to that type without a runtime check
                    // of its type argument.
                    GenericResponse<ManagementInfo> response = (GenericResponse<ManagementInfo>) ApiClient.requestGeneric(url, new TypeToken<GenericResponse<ManagementInfo>>() {
                    }.getType());
                    if (response == null || response.getData() == null) {
                        subscriber.onError(new IOException("empty response"));
                    } else {
                        // The null check just before guarantees getData() is present here, so
                        // getUrl() is only called on an existing ManagementInfo.
                        subscriber.onNext(response.getData().getUrl());
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same pattern as checkCommentRight, but for a topic: it emits ManagementInfo's url, and
     * tag_id is filtered with TextUtils.isEmpty instead of isBlank.
     */
    public Observable<String> checkTopicRight(final String topicId, final String tagId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("topic_id", topicId);
                if (!TextUtils.isEmpty(tagId)) {
                    paramsMap.put("tag_id", tagId);
                }
                String url = ApiClient.buildUrlWithParams("Community/topicRightCheck", paramsMap);
                try {
                    GenericResponse<ManagementInfo> response = (GenericResponse<ManagementInfo>) ApiClient.requestGeneric(url, new TypeToken<GenericResponse<ManagementInfo>>() {
                    }.getType());
                    if (response == null || response.getData() == null) {
                        subscriber.onError(new IOException("empty response"));
                    } else {
                        subscriber.onNext(response.getData().getUrl());
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sends topic_id to Community/delTopicGood through requestWithParams. An error code of 3 is
     * accepted alongside success and still goes to onNext, so the caller sees it as a normal
     * result and can read getErrorCode itself.
     */
    public Observable<BaseResponse> unlikeTopic(final String topicId) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("topic_id",topicId);

                String url = ApiClient.buildUrl("Community/delTopicGood");
                try {
                    BaseResponse response = ApiClient.requestWithParams(url, params, BaseResponse.class);
                    if (response != null && (response.isSuccess() || response.getErrorCode()==3)) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });

    }

    /**
     * Same acceptance rule as unlikeTopic: success or error code 3. comment_id and target_id are
     * both put without checks, so nulls are passed on as map values.
     */
    public Observable<BaseResponse> unlikeComment(final String commentId,final String target_id) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comment_id",commentId);
                params.put("target_id",target_id);

                String url = ApiClient.buildUrl("Comment/delCommentGood");
                try {
                    BaseResponse response = ApiClient.requestWithParams(url, params, BaseResponse.class);
                    if (response != null && (response.isSuccess() || response.getErrorCode()==3)) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sends first_id and type, both unchecked, and reports only whether the BaseResponse
     * succeeded; no data is extracted here.
     */
    public Observable<BaseResponse> getMyFeedListRedDot(final String first_id,final String type) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("first_id", first_id);
                paramsMap.put("type", type);
                String url = ApiClient.buildUrlWithParams("Community/getMyFeedListRedDot", paramsMap);
                try {
                    BaseResponse response = ApiClient.requestObject(url, BaseResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * topicType is sent as its decimal string under topic_type. Error code 3 is accepted as well
     * as success, as in the unlike calls.
     */
    public Observable<BaseResponse> likeTopic(final String topicId, final int topicType) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("topic_id",topicId);
                params.put("topic_type",String.valueOf(topicType));

                String url = ApiClient.buildUrl("Community/addTopicGood");
                try {
                    BaseResponse response = ApiClient.requestWithParams(url, params, BaseResponse.class);
                    if (response != null && (response.isSuccess() || response.getErrorCode()==3)) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * When targetId is given it is sent as target_id; only when targetId is null or empty does
     * kind pick the key for id, with the same mapping as sendReply.
     */
    public Observable<BaseResponse> likeComment(final String id, final String commentId, final String kind, final String targetId, final int targetType) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("comment_id", commentId);
                if (targetType > 0) {
                    paramsMap.put("target_type", StringFormatUtils.intToString(targetType));
                }
                if (!StringFormatUtils.isBlank(targetId)) {
                    paramsMap.put("target_id", targetId);
                }
                // In that case kind must be non-null, since a String switch on null throws
                // NullPointerException before the try block and it does not reach onError.
                if (TextUtils.isEmpty(targetId)) {
                    switch (kind) {
                        case "comic":
                            paramsMap.put("topic_id", id);
                            break;
                        case "cartoon":
                            paramsMap.put("cartoon_id", id);
                            break;
                        case "novel":
                            paramsMap.put("novel_id", id);
                            break;
                    }
                }
                String url = ApiClient.buildUrlWithParams("Comment/addCommentGood", paramsMap);
                try {
                    BaseResponse response = ApiClient.requestObject(url, BaseResponse.class);
                    // Unlike likeTopic, the parameters travel in the URL through requestObject,
                    // and Exception rather than IOException is caught.
                    if (response != null && (response.isSuccess() || response.getErrorCode()==3)) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }




    /**
     * Sends vid and comment_id to Animation/topComment, both put without checks. The same
     * paramsMap is given both to buildUrlWithParams and to requestWithParams, so ApiClient
     * receives the values twice.
     */
    public Observable<BaseResponse> topAnimationComment(final String vId, final String commentId) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("vid",vId);
                paramsMap.put("comment_id",commentId);
                String url = ApiClient.buildUrlWithParams("Animation/topComment",paramsMap);
                try {
                    BaseResponse response = ApiClient.requestWithParams(url,paramsMap,BaseResponse.class);
                    if (response != null&&response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Mirrors topAnimationComment on the Animation/cancelTopComment path, with the same doubled
     * parameter passing and the same success requirement.
     */
    public Observable<BaseResponse> cancelTopAnimationComment(final String vId, final String commentId) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("vid",vId);
                paramsMap.put("comment_id",commentId);

                String url = ApiClient.buildUrlWithParams("Animation/cancelTopComment",paramsMap);
                try {
                    BaseResponse response = ApiClient.requestWithParams(url,paramsMap,BaseResponse.class);
                    if (response != null&&response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Submits a vote, joining optionIds into option_id_list. optionIds must be non-null, since
     * size() is called on it directly.
     */
    public Observable<BaseResponse> voteTopic(final String topicId, final String voteId, final List<String> optionIds) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("topic_id", topicId);
                paramsMap.put("vote_id", voteId);

                int len = optionIds.size();
                StringBuilder ids = new StringBuilder();
                // The separator goes after every element except the last: ["7","9","12"] gives
                // "7||9||12", a single id gives just that id, and an empty list gives the empty
                // string.
                for(int index = 0;index < len; index++) {
                    ids.append(optionIds.get(index));
                    if(index != len - 1) {
                        ids.append("||");
                    }
                }
                paramsMap.put("option_id_list", ids.toString());

                String url = ApiClient.buildUrlWithParams("Community/addTopicVote", paramsMap);
                try {
                    BaseResponse response = ApiClient.requestObject(url, BaseResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    //loadData
    private static void loadCommonCommentList(String targetId, int targetType, int page, Subscriber<? super CommentInfoListResponse> subscriber) {
        // Request body for getCommonCommentList. target_id, target_type and page are all put
        // unconditionally, so targetType 0 is sent as "0" here, unlike getReplyList's
        // positive-only rule; only a successful response is emitted.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("target_id", targetId);
        paramsMap.put("target_type", String.valueOf(targetType));
        paramsMap.put("page", String.valueOf(page));

        String url = ApiClient.buildUrlWithParams("Comment/getCommonCommentList", paramsMap);
        try {
            CommentInfoListResponse response = ApiClient.requestObject(url, CommentInfoListResponse.class);
            if (response != null && response.isSuccess()) {
                subscriber.onNext(response);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
    /**
     * Request body for getAnimationCommentList; vid, type and page are each sent unconditionally,
     * and isSuccess is required.
     */
    private static void loadAnimationCommentList(String vId, int type, int page, Subscriber<? super CommentInfoListResponse> subscriber) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("vid", vId);
        paramsMap.put("type", String.valueOf(type));
        paramsMap.put("page",String.valueOf(page));

        String url = ApiClient.buildUrlWithParams("Animation/getCommentList", paramsMap);
        try{
            CommentInfoListResponse response = ApiClient.requestObject(url, CommentInfoListResponse.class);
            if(response != null && response.isSuccess()) {
                subscriber.onNext(response);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        }catch (Exception e){
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
    /**
     * Request body for getTopicCommentList. target_type is added only for values above zero and
     * comic_id only when non-empty, while page and listcnt are always sent; for example page 1,
     * listCount 20 and targetType 0 yield topic_id, page="1" and listcnt="20", plus comic_id if
     * one is given.
     */
    private static void loadTopicCommentList(String topicId, int targetType, int page, int listCount, String comicId, Subscriber<? super CommentInfoListResponse> subscriber) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("topic_id", topicId);
        if (targetType > 0) {
            paramsMap.put("target_type", String.valueOf(targetType));
        }
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("listcnt", String.valueOf(listCount));
        if(!TextUtils.isEmpty(comicId)) {
            paramsMap.put("comic_id", comicId);
        }
        String url = ApiClient.buildUrlWithParams("Comment/getTopicCommentList", paramsMap);
        try {
            CommentInfoListResponse response = ApiClient.requestObject(url, CommentInfoListResponse.class);
            if (response != null && response.isSuccess()) {
                subscriber.onNext(response);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }

    /**
     * Request body for sendComicComment. Empty to_uin, to_nick and content are left out rather
     * than sent empty, and nick_name comes from the login session.
     */
    private static void sendComment(String toUin, String toNick, String content, String comicId,
                             String targetType, String targetId, boolean forwardState, Subscriber<? super SendCommentResponse> subscriber) {
        HashMap<String, String> params= new HashMap<>();
        if(!TextUtils.isEmpty(toUin)) {
            params.put("to_uin", toUin);
        }
        if(!TextUtils.isEmpty(toNick)) {
            params.put("to_nick", toNick);
        }
        if(!TextUtils.isEmpty(content)) {
            params.put("content",content);
        }
        params.put("nick_name", LoginManager.instance.getUserName());
        if(!TextUtils.isEmpty(comicId)) {
            params.put("comic_id", comicId);
        }
        // targetType decides the addressing. If it is non-empty, target_type and target_id are
        // both sent, target_id even when it is null; otherwise a non-empty targetId is sent as
        // topic_id. For example, targetType "" with targetId "55" gives topic_id=55, while
        // targetType "2" with targetId "55" gives target_type=2 and target_id=55.
        if(!TextUtils.isEmpty(targetType)) {
            params.put("target_type", targetType);
            params.put("target_id", targetId);
        } else if(!TextUtils.isEmpty(targetId)) {
            params.put("topic_id", targetId);
        }
        if(forwardState) {
            params.put("forward_state", "2");
        }
        String url = ApiClient.buildUrl("Comment/addComment");
        try{
            SendCommentResponse response = ApiClient.requestWithParams(url,params, SendCommentResponse.class);
            // Only a null response is an error here; the server's own status is left for the
            // subscriber to read.
            if(response != null) {
                subscriber.onNext(response);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        } catch(IOException e){
            subscriber.onError(e);
        }
        // Completes after onNext or onError, as the public methods do.
        subscriber.onCompleted();
    }
}
