/*
 * Supplies an inert FeedbackDataSource in which every read returns null, every write does nothing
 * and posting feedback reports false. FeedbackRepository.test() installs it, so repository logic
 * runs without network or preferences, and the null returns drive the repository down its no-cache
 * branches.
 */
package com.qq.ac.android.data.feedback;

import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.Solution;

import java.util.List;

public class FeedbackDataSourceTestImpl implements FeedbackDataSource {
    @Override
    public List<Solution> getSolutionsLocal() {
        return null;
    }

    @Override
    public void saveSolutionsLocal(List<Solution> solutions) {

    }

    @Override
    public void setSolutionsReadLocal() {

    }

    @Override
    public List<Solution> getSolutionsRemote() {
        return null;
    }

    @Override
    public List<FeedbackBean> getFeedbackLocal() {
        return null;
    }

    @Override
    public void saveFeedbackLocal(List<FeedbackBean> feedbackBeans) {

    }

    @Override
    public List<FeedbackBean> getMyFeedbackRemote() {
        return null;
    }

    @Override
    public boolean addFeedbackRemote(String title, String uin, String phone_num) {
        return false;
    }
}
