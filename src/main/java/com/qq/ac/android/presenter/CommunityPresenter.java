/*
 * Runs community moderation and report requests for a view. Each public method returns early when
 * LoginManager reports no login. Otherwise it calls the IManagementData source, runs the request
 * on the IO scheduler, delivers the result on the main looper and forwards it to the
 * ICommunityView set by addManageListener. Result callbacks tag each outcome with an Action value,
 * so one onShowManageResult handler can tell the operations apart. Every method except sendReport
 * registers its Subscription through addSubscribes; sendReport answers the IReportView passed to
 * it rather than the stored view.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.community.IManagementData;
import com.qq.ac.android.model.community.ManagementDataImpl;
import com.qq.ac.android.view.interfacev.ICommunityView;
import com.qq.ac.android.view.interfacev.IReportView;

import rx.Subscription;
import rx.functions.Action1;

public class CommunityPresenter extends BasePresenter {
    /**
     * Tags passed to onShowManageResult to say which call produced a result; each value is used by
     * exactly one method below.
     */
    public enum Action {
        ADD_TOP,                //固顶
        CANCEL_TOP,             //取消固顶
        DELETE_TOPIC,           //删除主题
        DELETE_COMMENT,         //删除评论
        ADD_PINK,               //加精
        CANCEL_PINK             //取消加精
    }

    /**
     * Receiver for every result except reports; it may be null, which the asynchronous callbacks
     * check before use.
     */
    ICommunityView topicView;
    /**
     * Created with the presenter and shared by every request method.
     */
    IManagementData dataSource = new ManagementDataImpl();

    /**
     * Returns this so creation and listener wiring can be chained; callbacks read the field when
     * they fire, so a later call redirects results of requests still in flight.
     */
    public CommunityPresenter addManageListener(ICommunityView viewListener) {
        this.topicView = viewListener;
        return this;
    }

    /**
     * 答疑列表管理入口
     * @param id 主题ID
     */
    public void getManagementUrl(String id) {
        // When logged out, the view is sent straight to the report page without any request; this
        // branch reads topicView directly, so addManageListener must have run first.
        if (!LoginManager.getInstance().isLogin()) {
            topicView.onShowReportPage();
            return;
        }

        // Requests the management page address in the "topic" scope; the String delivered on the
        // main thread goes to onShowManagementPage.
        Subscription subscriber = dataSource.getManagementUrl(id, "topic")
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String data) {
                        if (topicView != null) {
                            topicView.onShowManagementPage(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request opens the report page instead of the
                        // management page.
                        if (topicView != null) {
                            topicView.onShowReportPage();
                        }
                    }
                });
        addSubscribes(subscriber);
    }

    /**
     * 答疑详情管理入口
     * @param id 主题ID
     */
    public void getManageAuthorityComment(String id) {
        // Unlike getManagementUrl, a logged-out caller gets no view callback at all.
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }

        // Same request with the "comment" scope; success and error handling match
        // getManagementUrl.
        Subscription subscriber = dataSource.getManagementUrl(id, "comment")
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String data) {
                        if (topicView != null) {
                            topicView.onShowManagementPage(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (topicView != null) {
                            topicView.onShowReportPage();
                        }
                    }
                });

        addSubscribes(subscriber);
    }

    public void deleteTopic(String lid, String id) {
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }

        Subscription subscriber = dataSource.deleteTopicById(lid, id)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean data) {
                        if (topicView != null) {
                            // The Boolean from the data source is passed on unchanged, with
                            // DELETE_TOPIC and null as the extra data; errors go to
                            // defaultErrorAction rather than to this view.
                            topicView.onShowManageResult(Action.DELETE_TOPIC, data, null);
                        }
                    }
                }, defaultErrorAction());

        addSubscribes(subscriber);
    }

    public void deleteComment(String tid, String cid) {
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }

        // Argument order is comment id first, then topic id, the reverse of this method's own
        // parameters.
        Subscription subscriber = dataSource.deleteCommentById(cid, tid)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean data) {
                        if (topicView != null) {
                            topicView.onShowManageResult(Action.DELETE_COMMENT, data, null);
                        }
                    }
                },defaultErrorAction());
        addSubscribes(subscriber);
    }

    public void addPinkTopic(String topicId, String leagueId) {
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }

        Action1<Boolean> resultAction = new Action1<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                if (topicView != null) {
                    topicView.onShowManageResult(Action.ADD_PINK, isSuccess, null);
                }
            }
        };

        // The "add" flag selects adding and the Boolean result is tagged ADD_PINK; only the last
        // observeOn decides the delivery thread, so resultAction runs on the main looper.
        Subscription subscriber = dataSource.pinkTopic("add", topicId, leagueId)
                .subscribeOn(getIOThread())
                .observeOn(getIOThread())
                .observeOn(getMainLooper()).subscribe(resultAction, defaultErrorAction());
        addSubscribes(subscriber);
    }

    public void cancelPinkTopic(String topicId, String leagueId) {
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }

        Action1<Boolean> resultAction = new Action1<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                if (topicView != null) {
                    topicView.onShowManageResult(Action.CANCEL_PINK, isSuccess, null);
                }
            }
        };

        // Same request as addPinkTopic with the "cancel" flag; results are tagged CANCEL_PINK.
        Subscription subscriber = dataSource.pinkTopic("cancel", topicId, leagueId)
                .subscribeOn(getIOThread())
                .observeOn(getIOThread())
                .observeOn(getMainLooper()).subscribe(resultAction, defaultErrorAction());
        addSubscribes(subscriber);
    }

    /**
     * 固顶操作
     */
    public void topTopic(String topicId, String leagueId) {
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }

        // Top operations return a GenericResponse, so both its success flag and its String data
        // are forwarded, unlike the Boolean-only operations, which pass null as the third
        // argument.
        Action1<GenericResponse<String>> resultAction = new Action1<GenericResponse<String>>() {
            @Override
            public void call(GenericResponse<String> data) {
                if (topicView != null) {
                    topicView.onShowManageResult(Action.ADD_TOP, data.isSuccess(), data.getData());
                }
            }
        };

        // Sends the "add" flag; cancelTopTopic sends "cancel" to the same topTopic call.
        Subscription subscriber = dataSource.topTopic("add", topicId, leagueId)
                .subscribeOn(getIOThread())
                .observeOn(getIOThread())
                .observeOn(getMainLooper()).subscribe(resultAction, defaultErrorAction());
        addSubscribes(subscriber);
    }

    /**
     * 取消固顶
     */
    public void cancelTopTopic(String topicId, String leagueId) {
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }

        Action1<GenericResponse<String>> resultAction = new Action1<GenericResponse<String>>() {
            @Override
            public void call(GenericResponse<String> genericResponse) {
                if (topicView != null) {
                    topicView.onShowManageResult(Action.CANCEL_TOP, genericResponse.isSuccess(), genericResponse.getData());
                }
            }
        };

        // Mirror of topTopic with the "cancel" flag and the CANCEL_TOP tag.
        Subscription subscriber = dataSource.topTopic("cancel", topicId, leagueId)
                .subscribeOn(getIOThread())
                .observeOn(getIOThread())
                .observeOn(getMainLooper()).subscribe(resultAction, defaultErrorAction());
        addSubscribes(subscriber);
    }

    /**
     * 举报动作
     */
    public void sendReport(int type, String reason, String topicId, String commentId, final IReportView listener) {
        // Logged-out callers get no callback on listener.
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }

        // The type, reason and ids go to the data source as given; the result goes to the listener
        // argument, which is final so the anonymous callback can capture it.
        dataSource.sendReport(type, reason, topicId, commentId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean data) {
                        listener.onShowReportResult(data);
                    }
                }, defaultErrorAction());
    }
}
