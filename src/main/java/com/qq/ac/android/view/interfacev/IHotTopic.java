/*
 * Hot topic callbacks: a page of topics with has-next and refresh flags, an error message, loading
 * and error states, and an empty state. It extends IView, so it declares its own showLoading and
 * showError.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Topic;

import java.util.List;

public interface IHotTopic extends IView {
    /**
     * 显示热门推荐
     */
    void showHotTopics(List<Topic> dataList, boolean hasNext, boolean isRefresh);

    /**
     * 显示错误信息
     */
    void showHotTopicError(String msg);

    /**
     * 显示加载中动画
     */
    void showLoading();

    /**
     * 显示错误状态
     */
    void showError();

    /**
     * 热门话题为空
     */
    void onHotTopicEmpty();

}
