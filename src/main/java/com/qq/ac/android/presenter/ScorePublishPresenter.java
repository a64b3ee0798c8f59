/*
 * Submits comic and novel ratings, comments and topics, and loads the user's grade right for a
 * comic, reporting outcomes through generic PagedListView callbacks. loadGradeRight stores the
 * grade right bean in gradeRight; the getter methods read it and return defaults while it is still
 * null. The combined submit methods zip a score request with a topic or comment request. Each
 * request's error is turned into a response with error code -1, so the zip always receives both
 * results and produces one combined outcome. Whether the grade dialog has been shown is kept in
 * app preferences for each login open key.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.SolriNiaRightBean;
import com.qq.ac.android.bean.httpresponse.AddScoreCommentResponse;
import com.qq.ac.android.bean.httpresponse.AddScoreResponse;
import com.qq.ac.android.bean.httpresponse.SolriNiaRightResponse;
import com.qq.ac.android.bean.httpresponse.SendCommentResponse;
import com.qq.ac.android.bean.httpresponse.TopicAddResponse;
import com.qq.ac.android.community.publish.data.PublishTopicParams;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.CommunityModel;
import com.qq.ac.android.model.SolriNiaModel;
import com.qq.ac.android.readengine.model.NovelCommentAddModel;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import rx.functions.Func2;
import rx.functions.Func1;
import rx.functions.Action1;

import java.util.List;

import rx.Observable;

import rx.schedulers.Schedulers;

import rx.Subscriber;

import ui.view.PagedListView;

public class ScorePublishPresenter extends BasePresenter {

    private PagedListView view;
    private CommunityModel scoreModel;
    private SolriNiaModel gradeModel;
    /**
     * Null until onGradeRightLoaded stores the data of a successful response; each later
     * successful load replaces it.
     */
    private SolriNiaRightBean gradeRight;
    private NovelCommentAddModel commentModel;

    public ScorePublishPresenter(PagedListView pagedListView) {
        view = pagedListView;
        scoreModel = new CommunityModel();
        gradeModel = new SolriNiaModel();
        commentModel = new NovelCommentAddModel();
    }

    /**
     * Requires gradeRight to be set, which holds because only onGradeRightLoaded calls this, and
     * only after assigning it. With grade state 2, the first call for the current open key shows
     * the blank state and records that it was shown; later calls only log and make no view
     * callback. Any other state, including null, calls onLoadMore.
     */
    private void showGradeDialogIfNeeded() {
        if (gradeRight.getGradeState() != null && gradeRight.getGradeState() == 2) {
            if (!isGradeDialogShown()) {
                view.onBlankShown();
                markGradeDialogShown();
            } else {
                LogUtil.debug("ScorePublishPresenter", "getGradeRightSuccess HaveShowGradeDialog");
            }
        } else {
            view.onLoadMore();
        }
    }

    /**
     * Reports the total count through onPageSelected before deciding on the dialog. A null or
     * unsuccessful response calls onListStart and leaves any earlier gradeRight in place.
     */
    private void onGradeRightLoaded(SolriNiaRightResponse response) {
        if (response != null && response.isSuccess()) {
            gradeRight = response.getData();
            view.onPageSelected(gradeRight.getTotalCount());
            showGradeDialogIfNeeded();
        } else {
            view.onListStart();
        }
    }

    /**
     * A request error produces the same onListStart callback as a failed response, so the view
     * handles both the same way.
     */
    private void onGradeRightFailed(Throwable throwable) {
        view.onListStart();
    }
    /**
     * The key joins a fixed prefix with the current login's open key, so each account has its own
     * flag. It reads false until markGradeDialogShown writes true under the same key.
     */
    public static boolean isGradeDialogShown() {
        return AppPreferences.getPreference("PUBLISH_SCORE_RIGHT_DIALOG_HAVE_SHOW_" + LoginManager.instance.getOpenKey(), Boolean.FALSE).booleanValue();
    }
    public static void markGradeDialogShown() {
        AppPreferences.putPreference("PUBLISH_SCORE_RIGHT_DIALOG_HAVE_SHOW_" + LoginManager.instance.getOpenKey(), Boolean.TRUE);
    }
    /**
     * rate becomes the topic content, from (passed through String.valueOf) becomes its extra info,
     * and cardTag becomes its tag id; the topic extra type is fixed at "3". The score request and
     * the topic request are started together and joined by zip below.
     */
    public void addComicScoreAndComment(String comicId, String opentab, int gradeToken, String cardType, String cardId, String rate, String from,String cardTag)
    {
        PublishTopicParams publishTopicParams = new PublishTopicParams();
        publishTopicParams.setExtraType("3");
        publishTopicParams.setContent(rate);
        publishTopicParams.setExtraInfo(String.valueOf(from));
        publishTopicParams.setTagId(cardTag);
        // onErrorReturn stops a failed topic request from ending the zip with an error. It
        // substitutes a response with error code -1, which then fails the success checks in the
        // combiner.
        Observable<TopicAddResponse> publish = scoreModel.addTopic(publishTopicParams).onErrorReturn(new Func1<Throwable, TopicAddResponse>() {
            @Override
            public TopicAddResponse call(Throwable throwable) {
                TopicAddResponse topicResponse = new TopicAddResponse();
                topicResponse.setErrorCode(-1);
                LogUtil.debug("ScorePublishPresenter", "addComicScoreAndComment getGradeCardDetail failure");
                return topicResponse;
            }
        }).subscribeOn(Schedulers.io()).observeOn(getMainLooper());
        // The score request gets the same treatment: its error becomes a response with code -1
        // instead of an error in the stream.
        Observable addScore=scoreModel.addGrade(comicId, String.valueOf(gradeToken), opentab).onErrorReturn(new Func1<Throwable, AddScoreResponse>() {
            @Override
            public AddScoreResponse call(Throwable throwable) {
                LogUtil.debug("ScorePublishPresenter", "addComicScoreAndComment addScore failure");
                AddScoreResponse idResponse = new AddScoreResponse();
                idResponse.setErrorCode(-1);
                return idResponse;
            }
        }) .subscribeOn(Schedulers.io()).observeOn(getMainLooper());
        // The topic id reaches onQueryChanged whenever the topic succeeds, even if the score
        // fails; for example, a failed score plus a successful topic gives onQueryChanged with the
        // topic id and a combined code of -1. The combined response gets code 2 only when both
        // requests succeed, and -1 with a retry message otherwise.
        Observable.zip(addScore, publish, new Func2<AddScoreResponse, TopicAddResponse, AddScoreCommentResponse>() {
            @Override
            public AddScoreCommentResponse call(AddScoreResponse addScoreResponse, TopicAddResponse cardDetailResponseBean) {
                AddScoreCommentResponse response = new AddScoreCommentResponse();
                if (cardDetailResponseBean != null && cardDetailResponseBean.isSuccess()) {
                    view.onQueryChanged(cardDetailResponseBean.getTopicId());
                    LogUtil.debug("ScorePublishPresenter", "addComicScoreAndComment addCommentSuccess");
                }
                if (addScoreResponse != null && addScoreResponse.isSuccess() && cardDetailResponseBean != null && cardDetailResponseBean.isSuccess()) {
                    response.setErrorCode(2);
                    LogUtil.debug("ScorePublishPresenter", "addComicScoreAndComment addScoreSuccess");

                } else {
                    response.setErrorCode(-1);
                    response.msg = "评分失败，请重试";
                }
                return response;
            }
        }).subscribeOn(Schedulers.io()).observeOn(getMainLooper()).subscribe(new Subscriber<AddScoreCommentResponse>() {
            @Override
            public void onNext(AddScoreCommentResponse response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        LogUtil.debug("ScorePublishPresenter", "addComicScoreAndComment success");
                        view.onListEnd();
                    } else {
                        LogUtil.debug("ScorePublishPresenter", "addComicScoreAndComment  Failure");
                        view.onItemSelected(response.msg);
                    }
                }
            }
            // Because both inner requests already replace their errors, this runs only when zip or
            // the combiner itself fails; the view then gets an empty message.
            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    LogUtil.debug("ScorePublishPresenter", "addComicScoreAndComment Failure");
                    view.onItemSelected("");
                }
            }
            @Override
            public void onCompleted() {
            }
        });
    }
    /**
     * Works like addComicScoreAndComment but pairs the score with a novel comment built from
     * content. No id is passed to onQueryChanged even when the comment succeeds, and a failure
     * carries the message "error".
     */
    public void addNovelScoreAndComment(String comicId, String opentabId, int gradeToken, String content) {
        Observable<AddScoreResponse> addScore = scoreModel.addGrade(comicId, String.valueOf(gradeToken), opentabId).onErrorReturn(new Func1<Throwable, AddScoreResponse>() {
            @Override
            public AddScoreResponse call(Throwable throwable) {
                LogUtil.debug("ScorePublishPresenter", "addNovelScoreAndComment addScore failure");
                AddScoreResponse idResponse = new AddScoreResponse();
                idResponse.setErrorCode(-1);
                return idResponse;
            }
        }).subscribeOn(Schedulers.io()).observeOn(getMainLooper());
        Observable< SendCommentResponse> sendComment=commentModel.addComment(comicId, null, null,content).onErrorReturn(new Func1<Throwable, SendCommentResponse>() {
            @Override
            public SendCommentResponse call(Throwable throwable) {
                SendCommentResponse commentResponse = new SendCommentResponse();
                commentResponse.setErrorCode(-1);
                LogUtil.debug("ScorePublishPresenter", "addNovelScoreAndComment getGradeCardDetail failure");
                return commentResponse;
            }
        }) .subscribeOn(Schedulers.io()).observeOn(getMainLooper());
        Observable.zip(addScore, sendComment, new Func2<AddScoreResponse, SendCommentResponse, AddScoreCommentResponse>() {
            @Override
            public AddScoreCommentResponse call(AddScoreResponse addScoreResponse, SendCommentResponse cardDetailResponseBean) {
                AddScoreCommentResponse response = new AddScoreCommentResponse();
                if (addScoreResponse != null && addScoreResponse.isSuccess() && cardDetailResponseBean != null && cardDetailResponseBean.isSuccess()) {
                    response.setErrorCode(2);

                } else {
                    response.setErrorCode(-1);
                    response.msg = "error";
                }
                return response;
            }
        }).subscribeOn(Schedulers.io()).observeOn(getMainLooper()).subscribe(new Subscriber<AddScoreCommentResponse>() {
            @Override
            public void onNext(AddScoreCommentResponse response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        LogUtil.debug("ScorePublishPresenter", "addNovelScoreAndComment success");
                        view.onListEnd();
                    } else {
                        LogUtil.debug("ScorePublishPresenter", "addNovelScoreAndComment Failure");
                        view.onItemSelected(response.msg);
                    }
                }
            }
            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    LogUtil.debug("ScorePublishPresenter", "addNovelScoreAndComment Failure");
                    view.onItemSelected("");
                }
            }
            @Override
            public void onCompleted() {
            }
        });
    }
    /**
     * Creates the comment model if it is null. On success the new comment id goes to
     * onQueryChanged before onListEnd. A failed or null response gives onItemSelected with an
     * empty message, and request errors go to defaultErrorAction.
     */
    public void sendNovelComment(String comId,final String msg){
        if(commentModel==null)
            commentModel=new NovelCommentAddModel();
        addSubscribes(commentModel.addComment(comId,null,null,msg).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<SendCommentResponse>() {
            @Override
            public void call(SendCommentResponse sendCommentResponse) {
                if (sendCommentResponse != null && sendCommentResponse.isSuccess()) {
                    view.onQueryChanged(sendCommentResponse.data.commentId);
                    view.onListEnd();
                } else {
                    view.onItemSelected("");
                }
            }
        },defaultErrorAction()));
    }
    /**
     * successMsg is passed as addGrade's third argument, the same position the combined methods
     * fill with the opentab id, and the score is sent as a string. A failed response passes its
     * msg to onItemSelected, while a null response or an error passes null.
     */
    public void addScore(String comId, int score, final String successMsg) {
        addSubscribes(scoreModel.addGrade(comId, String.valueOf(score), successMsg).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<AddScoreResponse>() {
            @Override
            public void call(AddScoreResponse response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        view.onListEnd();
                    } else {
                        view.onItemSelected(response.msg);
                    }
                } else {
                    view.onItemSelected(null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.onItemSelected(null);
            }
        }));
    }

    /**
     * Follows the same success path as sendNovelComment: the topic id goes to onQueryChanged, then
     * onListEnd is called. A failed or null response gives onItemSelected with an empty message.
     */
    public void publishTopic(PublishTopicParams publishTopicParams) {
        addSubscribes(scoreModel.addTopic(publishTopicParams)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<TopicAddResponse>() {
                    @Override
                    public void call(TopicAddResponse response) {
                        if (response != null && response.isSuccess()) {
                            view.onQueryChanged(response.getTopicId());
                            view.onListEnd();
                        } else {
                            view.onItemSelected("");
                        }
                    }
                }, defaultErrorAction()));
    }

    /**
     * Returns only the first tip, or "" when gradeRight is unset or its tip list is null or empty.
     */
    public String getGradeTip() {
        if (gradeRight != null) {
            List<String> list = gradeRight.getTips();
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return "";
    }

    /**
     * Returns "" only while gradeRight is unset; otherwise it returns the bean's value directly.
     */
    public String getGradeQqHead() {
        if (gradeRight != null) {
            return gradeRight.getQqHead();
        }
        return "";
    }

    public String getGradeDescription() {
        if (gradeRight != null) {
            return gradeRight.getDescription();
        }
        return "";
    }

    /**
     * Success and failure both go through the private handlers above, so the view gets either
     * onPageSelected followed by a dialog decision, or onListStart.
     */
    public void loadGradeRight(String comicId) {
        addSubscribes(gradeModel.getGradeRight(comicId).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(response -> onGradeRightLoaded(response),
                        throwable -> onGradeRightFailed(throwable)));
    }

    /**
     * The Integer is null-checked before unboxing, so a missing count gives 0 instead of a
     * NullPointerException.
     */
    public int getGradeTotalCount() {
        if (gradeRight != null && gradeRight.getTotalCount() != null) {
            return gradeRight.getTotalCount();
        }
        return 0;
    }

    /**
     * Uses the same null guard as getGradeTotalCount, so an unset bean or a missing grade both
     * give 0.
     */
    public int getGradeUserGrade() {
        if (gradeRight != null && gradeRight.getUserGrade() != null) {
            return gradeRight.getUserGrade();
        }
        return 0;
    }

    /**
     * Returns null when gradeRight is unset or has no weekly task.
     */
    public ViewAction getGradeWeeklyTaskAction() {
        if (gradeRight != null && gradeRight.getWeeklyTask() != null) {
            return gradeRight.getWeeklyTask().getAction();
        }
        return null;
    }
}
