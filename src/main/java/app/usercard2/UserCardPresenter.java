/*
 * Drives a user card screen. Each method starts a repository call on the IO scheduler, delivers
 * the result on the main looper to a view set beforehand, and passes the subscription to
 * addSubscribes. Topic lists also keep one tracked subscription, so each loadTopics call cancels
 * the previous one first. For listType 1, a successful topic list also pushes each topic's like
 * count to a shared dependency. Shield and unshield show a toast only on a successful response and
 * ignore errors.
 */
package app.usercard2;

import android.text.TextUtils;

import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.presenter.BasePresenter;
import com.qq.ac.android.usercard.model.UserCardRepository;
import com.qq.ac.android.usercard.view.bean.UserPostContentType;
import com.qq.ac.android.usercard.view.bean.VCenterResponse;
import com.qq.ac.android.usercard.view.bean.VTopicResponse;

import java.util.List;

import app.usercard.UserCardDependencyHolder;
import rx.Subscription;
import rx.functions.Action1;
import app.userview.HeaderActionListener;
import app.userview.PrivacySettingListener;
import app.userview.TopicView;
import toast.ToastHelper;

public class UserCardPresenter extends BasePresenter {
    /**
     * Created in the constructor and used by every request method.
     */
    UserCardRepository model;

    /**
     * All three views are null until their setters run. Only vcenterView is checked for null
     * before use, so the topic callbacks need setTopicView to have been called.
     */
    HeaderActionListener vcenterView;
    PrivacySettingListener actionView;
    TopicView topicView;

    /**
     * Holds only the latest topic-list subscription. loadTopics unsubscribes it before starting a
     * new one.
     */
    private Subscription subscription;

    public UserCardPresenter() {
        model = new UserCardRepository();
    }

    public void setVCenterView(HeaderActionListener vCenterView) {
        this.vcenterView = vCenterView;
    }

    public void setActionView(PrivacySettingListener actionView) {
        this.actionView = actionView;
    }

    public void setTopicView(TopicView topicView) {
        this.topicView = topicView;
    }

    public void loadTopicCount(int type, String topicId) {

        // Each integer emitted by the repository's deleteTopic call goes to onTopicCountLoaded.
        // Any error goes to onTopicCountFailed.
        Subscription subscribe = model.deleteTopic(type, topicId).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        topicView.onTopicCountLoaded(value);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        topicView.onTopicCountFailed();
                    }
                });

        addSubscribes(subscribe);
    }

    public void cancelShield(String uid) {

        Subscription subscribe = model.deleteUserFilter(uid).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // The toast appears only for a non-null, successful response. A thrown
                        // error reaches the empty handler, so the user sees nothing.
                        if (baseResponse != null && baseResponse.isSuccess()) {
                            ToastHelper.showErrorToast("取消屏蔽成功");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        addSubscribes(subscribe);
    }

    public void loadTopics(Boolean shouldRefresh, final int page, String type, final int listType) {
        // Cancelling first means a slow earlier page cannot deliver after a newer request.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // shouldRefresh is unboxed here, so it must not be null. Example: refresh with listType 0
        // takes the else branch as getUserPost("2", ...). Refresh with listType 2 calls
        // getUserRelatedTopics("2", page).
        if (shouldRefresh && listType != 0) {
            subscription = model.getUserRelatedTopics(listType + "", page)
                    .subscribeOn(getIOThread())
                    .observeOn(getMainLooper())
                    .subscribe(new Action1<VTopicResponse>() {
                        @Override
                        public void call(VTopicResponse vTopicResponse) {
                            // Checked in this order: code -117 shows empty with flag true; success
                            // with a non-empty list syncs likes and then shows the list with
                            // hasMore; success with a null or empty list shows empty with flag
                            // false; any other response shows an error with its code; a null
                            // response shows -1; a thrown error shows 0.
                            if (vTopicResponse != null && vTopicResponse.getErrorCode() == -117) {
                                topicView.showTopicEmpty(listType, true);
                            } else if (vTopicResponse != null && vTopicResponse.isSuccess() && vTopicResponse.getList() != null && vTopicResponse.getList().size() > 0) {
                                syncTopicLikes(listType, vTopicResponse.getList());
                                topicView.showTopicList(listType, page, vTopicResponse.getList(), vTopicResponse.hasMore());
                            } else if (vTopicResponse != null && vTopicResponse.isSuccess() && (vTopicResponse.getList() == null || vTopicResponse.getList().size() == 0)) {
                                topicView.showTopicEmpty(listType, false);
                            } else if (vTopicResponse != null) {
                                topicView.showTopicError(listType, page, vTopicResponse.getErrorCode());
                            } else {
                                topicView.showTopicError(listType, page, -1);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            topicView.showTopicError(listType, page, 0);
                        }
                    });

        } else {
            // The refresh flag maps true to "2" and false to "1". The content type is fixed to
            // topics. Responses are handled the same way as in the branch above.
            subscription = model.getUserPost(shouldRefresh ? "2" : "1", page, type, UserPostContentType.TOPIC.getValue()).subscribeOn(getIOThread())
                    .observeOn(getMainLooper())
                    .subscribe(new Action1<VTopicResponse>() {
                        @Override
                        public void call(VTopicResponse vTopicResponse) {
                            if (vTopicResponse != null && vTopicResponse.getErrorCode() == -117) {
                                topicView.showTopicEmpty(listType, true);
                            } else if (vTopicResponse != null && vTopicResponse.isSuccess() && vTopicResponse.getList() != null && vTopicResponse.getList().size() > 0) {
                                syncTopicLikes(listType, vTopicResponse.getList());
                                topicView.showTopicList(listType, page, vTopicResponse.getList(), vTopicResponse.hasMore());
                            } else if (vTopicResponse != null && vTopicResponse.isSuccess() && (vTopicResponse.getList() == null || vTopicResponse.getList().size() == 0)) {
                                topicView.showTopicEmpty(listType, false);
                            } else if (vTopicResponse != null) {
                                topicView.showTopicError(listType, page, vTopicResponse.getErrorCode());
                            } else {
                                topicView.showTopicError(listType, page, -1);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            topicView.showTopicError(listType, page, 0);
                        }
                    });
        }

        // The same subscription is also tracked in the subscription field for cancellation.
        addSubscribes(subscription);
    }

    private void syncTopicLikes(int listType, List<Topic> list) {
        // Only listType 1 does any work. For each topic with a non-empty id, its goodCount goes to
        // syncTopicGoodCount. Types 0, 2 and any other value do nothing.
        switch (listType) {
            case 0:
                break;
            case 1:
                if (null == list || list.isEmpty()) {
                    break;
                }
                for (Topic topic : list) {
                    if (TextUtils.isEmpty(topic.topicId)) {
                        continue;
                    }
                    UserCardDependencyHolder.getDependence().syncTopicGoodCount(topic.topicId, topic.goodCount);
                }
                break;
            case 2:
                break;
            default:
        }
    }

    public void loadVCenter(boolean shouldRequestNet, String uid) {
        // shouldRequestNet passes straight to getHomePage. Both the result and any error go to
        // vcenterView through the actions built below.
        Subscription subscribe = model.getHomePage(shouldRequestNet, uid).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(createVCenterAction(), createErrorAction());

        addSubscribes(subscribe);
    }

    private Action1<VCenterResponse> createVCenterAction() {
        // A new action is built per call. It checks vcenterView when the result arrives, not when
        // the request starts, so clearing the view in between suppresses delivery.
        return new Action1<VCenterResponse>() {
            @Override
            public void call(VCenterResponse vCenterResponse) {
                if (vcenterView != null) {
                    vcenterView.onVCenterLoaded(vCenterResponse);
                }
            }
        };
    }

    private Action1<Throwable> createErrorAction() {
        // Reports failure to the same view, using the same null check at delivery time.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (vcenterView != null) {
                    vcenterView.onVCenterFailed();
                }
            }
        };
    }

    public void shieldUser(String uid) {

        // Mirrors cancelShield but uses addUserFilter. It shows a success toast and ignores
        // errors.
        Subscription subscribe = model.addUserFilter(uid).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        if (baseResponse != null && baseResponse.isSuccess()) {
                            ToastHelper.showErrorToast("屏蔽此用户成功");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        addSubscribes(subscribe);
    }

}
