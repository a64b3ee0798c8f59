/*
 * Presenter that loads the user's followed-topic feed through TopicListApi and, for a logged-in
 * user, checks a follow red-dot state through CommentRequest, reporting both results to a
 * TopicListView.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.TopicListResponse;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.CommentRequest;
import com.qq.ac.android.model.shortcomics.CheckFollowRedPointType;
import com.qq.ac.android.model.TopicListApi;

import rx.functions.Action1;

import ui.view.TopicListView;

public class TopicFollowPresenter extends BasePresenter {
    private TopicListView topicFollowView;
    private TopicListApi topicModel;
    private CommentRequest followStatusModel;

    public TopicFollowPresenter(TopicListView topicListView) {
        this.topicFollowView = topicListView;
        this.topicModel = new TopicListApi();
        this.followStatusModel = new CommentRequest();
    }

    /**
     * type is forwarded unchanged; a successful response with a list is shown together with its
     * report data and more-pages flag.
     */
    public void loadTopicList(String type) {
        this.addSubscribes(this.topicModel.getMyFeedList(type).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<TopicListResponse>() {
            @Override
            public void call(TopicListResponse response) {
                if (response != null) {
                    if (response.isSuccess() && response.getList() != null) {
                        topicFollowView.showTopicPage(response.getList(), response.getReport(), response.hasMore());
                    } else {
                        // An unsuccessful or list-less response passes the server's error code; a
                        // null response and thrown errors pass 0.
                        topicFollowView.onTopicPageChanged(response.getErrorCode());
                    }

                } else {
                    topicFollowView.onTopicPageChanged(0);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                TopicFollowPresenter.this.topicFollowView.onTopicPageChanged(0);
            }
        }));
    }

    public void checkFollowRedPoint(String comicId) {
        // When no user is logged in, no request is made and the view receives no call.
        if (LoginManager.instance.isLoggedIn()) {
            // Always queries with the type value of CheckFollowRedPointType.OTHER.
            this.addSubscribes(this.followStatusModel.getMyFeedListRedDot(comicId, CheckFollowRedPointType.OTHER.getType()).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
                @Override
                public void call(BaseResponse baseResponse) {
                    // A successful response calls onTopicEmpty; a null or unsuccessful one calls
                    // onTopicsRefresh.
                    if (baseResponse != null && baseResponse.isSuccess()) {
                        TopicFollowPresenter.this.topicFollowView.onTopicEmpty();
                    } else {
                        TopicFollowPresenter.this.topicFollowView.onTopicsRefresh();
                    }

                }
            }, new Action1<Throwable>() {
                // Thrown errors are dropped without any view call.
                @Override
                public void call(Throwable throwable) {
                }
            }));
        }
    }
}
