/*
 * Groups nested callback interfaces for the feedback screens. They report whether new solutions or
 * replies exist, deliver the solution list and the user's own feedback list or a load error, and
 * give the result of sending feedback. The outer interface declares no methods itself.
 */
package com.qq.ac.android.callback;

import com.qq.ac.android.http.api.FeedbackQaResponse;
import com.qq.ac.android.http.api.MyFeedbackResponse;

import java.util.List;

public interface FeedbackListener {
    /**
     * 通知首页获取新问题和新回复标识
     */
    public interface INewSolutionOrReplyFlag{
        public void onShowAllNewFlag(boolean isShow);
    }
    /**
     * 通知解决方案详情是否有新方案
     */
    public interface INewSolotionFlag{
        public void onShowSolutionFlag(boolean isShow);
    }
    /**
     * 通知解决方案详情是否有新回复
     */
    public interface INewReplyFlag{
        public void onShowReplyFlag(boolean isShow);
    }
    public interface IFeedbackData {
        public void onShowSolutionList(List<FeedbackQaResponse.FeedbackQABean> solutionList);
        public void onShowMyFeedList(List<MyFeedbackResponse.MyFeedbackBeen> myFeedbackBeens);
        public void onShowMyFeedListError();
        /**
         * Receives whether the feedback submission reported success.
         */
        public void onSendFeedCallBack(boolean isSucess);
    }
}
