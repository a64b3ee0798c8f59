/*
 * Presenter for two views, each request subscribing on getIOThread and reporting on getMainLooper.
 * The TopicListView passed to the constructor receives the follow red-dot check and the user's
 * feed list. The UserBgView passed to attachView receives the background list and the result of
 * setting a background. attachView has to be called before loadBackgroundList or
 * setUserBackground, since their callbacks use bgView directly.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.TopicListResponse;
import com.qq.ac.android.bean.httpresponse.UserBackgroundResponse;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.CommentRequest;
import com.qq.ac.android.model.TopicFeedModel;
import com.qq.ac.android.model.shortcomics.CheckFollowRedPointType;
import com.qq.ac.android.view.interfacev.UserBgView;

import app.view.presenter.TopicListView;

import rx.functions.Action1;

public class TopicPresenter extends BasePresenter {
    private TopicListView view;
    private TopicFeedModel topicModel;
    private CommentRequest followModel;
    private UserBgView bgView;

    /**
     * For the user-card background pages, which hand their view in through attachView.
     */
    public TopicPresenter() {
        // Both models are still created; the list view stays null.
        this(null);
    }

    public TopicPresenter(TopicListView topicListView) {
        view = topicListView;
        topicModel = new TopicFeedModel();
        followModel = new CommentRequest();
    }

    public void loadFollowRedPoint(final String comicId) {
        // Logged-out users send no request and get no callback.
        if (!LoginManager.INSTANCE.isLogin()) {
            return;
        }
        addSubscribes(followModel.getMyFeedListRedDot(comicId, CheckFollowRedPointType.OTHER.getType()).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse response) {
                // A successful red-dot reply calls onTopicEmpty and any other reply calls
                // onTopicRefresh; errors are dropped.
                if (null != response && response.isSuccess()) {
                    view.onTopicEmpty();
                } else {
                    view.onTopicRefresh();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {

            }
        }));
    }

    public void loadTopicList(String topicid) {
        addSubscribes(topicModel.getMyFeedList(topicid).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<TopicListResponse>() {
            @Override
            public void call(TopicListResponse response) {
                if (response != null) {
                    // A success without a list is handled as a failure and reports the response's
                    // error code.
                    if (response.isSuccess() && null != response.getList()) {
                        view.showTopicList(response.getList(), response.getReport(), response.hasMore());
                    } else {
                        view.onTopicCount(response.getErrorCode());
                    }
                } else {
                    // A null reply and a thrown error both report a count of 0.
                    view.onTopicCount(0);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                view.onTopicCount(0);
            }
        }));
    }

    public void attachView(UserBgView bgView) {
        // Replaces any earlier view; both background methods use whichever view was attached last.
        this.bgView = bgView;
    }

    public void loadBackgroundList() {
        addSubscribes(topicModel.getBackgroundList().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<UserBackgroundResponse>() {
            @Override
            public void call(UserBackgroundResponse response) {
                // The response goes to the view unchecked, null or failed replies included.
                bgView.onBackgroundListLoaded(response);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                bgView.onBackgroundListError();
            }
        }));
    }

    public void setUserBackground(String imgId) {
        addSubscribes(topicModel.setBackground(imgId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse response) {
                // Any delivered response counts as success, whether or not it reports success;
                // only a thrown error calls onSetBackgroundFail.
                bgView.onSetBackgroundSuccess();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                bgView.onSetBackgroundFail();
            }
        }));
    }
}
