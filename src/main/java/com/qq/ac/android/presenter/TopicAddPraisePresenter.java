/*
 * Sends like and unlike requests for topics from one shared instance and reports each outcome to
 * the view held in praiseViewRef. updatePraise stores the view and then calls addPraise or
 * delPraise, each of which builds a fresh CommentRequest. Calling addPraise or delPraise directly
 * reports to whichever view was stored last, or to none. Every callback carries the state the
 * request aimed at: PRAISED_STATE for a like and UNPRAISED_STATE for an unlike, on success and on
 * failure alike.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.model.CommentRequest;
import com.qq.ac.android.view.interfacev.ITopicPraise;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class TopicAddPraisePresenter extends BasePresenter {
    /**
     * This is the only instance, since the constructor is private. The callbacks read the state
     * codes through it.
     */
    public static final TopicAddPraisePresenter INSTANCE = new TopicAddPraisePresenter();
    public static final int PRAISED_STATE = 1000;
    public static final int UNPRAISED_STATE = 2000;
    /**
     * Static and weak, so one view is held for all requests, and it can be collected while a
     * request is pending, in which case the result is dropped. Each updatePraise replaces it, so
     * an earlier request still in flight reports to the newest view.
     */
    public static WeakReference<ITopicPraise> praiseViewRef;

    private TopicAddPraisePresenter() {
    }

    /**
     * type is forwarded to likeTopic. Success, failure and thrown errors all report PRAISED_STATE.
     */
    public final void addPraise(final String topicId, int type) {
        CommentRequest topicModel = new CommentRequest();
        addSubscribes(topicModel.likeTopic(topicId, type).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public final void call(BaseResponse response) {
                // error code 3 is handled like a success
                if (response != null && (response.isSuccess() || response.getErrorCode() == 3)) {
                    WeakReference<ITopicPraise> reference = praiseViewRef;
                    if (reference != null) {
                        ITopicPraise praise = reference.get();
                        if (praise != null) {
                            praise.onPraiseSuccess(topicId, INSTANCE.getPraisedState());
                        }
                    }
                } else {
                    WeakReference<ITopicPraise> reference = praiseViewRef;
                    if (reference != null) {
                        ITopicPraise praise = reference.get();
                        if (praise != null) {
                            // Failure carries the attempted state, so the view can tell a failed
                            // like from a failed unlike.
                            praise.onPraiseFailed(topicId, INSTANCE.getPraisedState());
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                WeakReference<ITopicPraise> reference = praiseViewRef;
                if (reference != null) {
                    ITopicPraise praise = reference.get();
                    if (praise != null) {
                        praise.onPraiseFailed(topicId, INSTANCE.getPraisedState());
                    }
                }
            }
        }));
    }

    /**
     * Unlike addPraise, this takes no type. Every outcome reports UNPRAISED_STATE.
     */
    public final void delPraise(final String topicId) {
        CommentRequest topicModel = new CommentRequest();
        addSubscribes(topicModel.unlikeTopic(topicId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public final void call(BaseResponse response) {
                // error code 3 is handled like a success
                if (response != null && (response.isSuccess() || response.getErrorCode() == 3)) {
                    WeakReference<ITopicPraise> reference = praiseViewRef;
                    if (reference != null) {
                        ITopicPraise praise = reference.get();
                        if (praise != null) {
                            praise.onPraiseSuccess(topicId, INSTANCE.getUnpraisedState());
                        }
                    }
                } else {
                    WeakReference<ITopicPraise> reference = praiseViewRef;
                    if (reference != null) {
                        ITopicPraise praise = reference.get();
                        if (praise != null) {
                            praise.onPraiseFailed(topicId, INSTANCE.getUnpraisedState());
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                WeakReference<ITopicPraise> reference = praiseViewRef;
                if (reference != null) {
                    ITopicPraise praise = reference.get();
                    if (praise != null) {
                        praise.onPraiseFailed(topicId, INSTANCE.getUnpraisedState());
                    }
                }
            }
        }));
    }

    public final int getPraisedState() {
        return PRAISED_STATE;
    }

    public final int getUnpraisedState() {
        return UNPRAISED_STATE;
    }

    /**
     * The view is stored before the request starts, so it is in place when the callback fires.
     * When isPraise is false, type is ignored.
     */
    public final void updatePraise(String topicId, int type, ITopicPraise iTopicPraise, boolean isPraise) {
        praiseViewRef = new WeakReference<>(iTopicPraise);
        if (isPraise) {
            addPraise(topicId, type);
        } else {
            delPraise(topicId);
        }
    }
}
