package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.MonthTicketUserRankInfo;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.ComicLastInfo;
import com.qq.ac.android.bean.httpresponse.GradeInfo;

import java.util.List;

/**
 * 漫画完结页面接口
 *
 */
public interface IComicLast {

    /**
     * 显示完结页信息
     */
    void showComicLastInfo(ComicLastInfo response);

    /**
     * 显示月票榜用户榜单
     *
     */
    void showMonthTicketRank(MonthTicketUserRankInfo response);

    /**
     * 显示漫画用户等级信息
     */
    void showGradeInfo(GradeInfo gradeInfo);

    /**
     * 显示操作结果
     *
     * @param isSuccess 是否成功
     * @param message 提示信息
     */
    void showComicLastState(boolean isSuccess, String message);

    /**
     * 显示提示信息
     *
     */
    void showComicLastMessage(String message);

    /**
     * 显示错误信息
     */
    void showComicLastError(String msg);

    /**
     * 显示完结话题列表
     */
    void showComicLastTopics(List<Topic> topicList);

    /**
     * 获取话题列表错误
     */
    void getTopicListError();

    /**
     * 显示列表为空
     */
    void onComicLastEmpty();

}
