/*
 * Declares the storage contract for help solutions and user feedback: local methods read and write
 * cached lists, remote methods fetch or post over the network, and FeedbackRepository chooses
 * which implementation to use.
 */
package com.qq.ac.android.data.feedback;

import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.Solution;

import java.util.List;

public interface FeedbackDataSource {
    public List<Solution> getSolutionsLocal();

    public void saveSolutionsLocal(List<Solution> solutions);

    public void setSolutionsReadLocal();

    public List<Solution> getSolutionsRemote();

    public List<FeedbackBean> getFeedbackLocal();

    public void saveFeedbackLocal(List<FeedbackBean> feedbackBeans);

    public List<FeedbackBean> getMyFeedbackRemote();

    public boolean addFeedbackRemote(String title, String uin, String phone_num);


}
