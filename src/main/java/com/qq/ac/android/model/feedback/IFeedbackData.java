/*
 * Contract for feedback data: synchronous load and save of cached help solutions and feedback
 * lists, plus Observables that fetch solutions and the user's feedback and submit new feedback.
 */
package com.qq.ac.android.model.feedback;

import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.Solution;

import java.util.List;

import rx.Observable;

public interface IFeedbackData {
    List<Solution> getSolutionsLocal();
    void saveSolutionsLocal(List<Solution> solutions);
    void setSolutionsReadLocal();
    Observable<List<Solution>> getSolutionsRemote();
    List<FeedbackBean> getFeedbackLocal();
    void saveFeedbackLocal(List<FeedbackBean> feedbackBeanList);
    Observable<List<FeedbackBean>> getMyFeedbackRemote();
    Observable<Boolean> addFeedbackRemote(String content, String uin, String phone_num);
}
