package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Topic;

import java.util.ArrayList;

/**
 * 全屏接口
 *
 */
public interface IFullScreen extends IView {
    /**
     * 显示话题列表
     */
    void showFullScreenTopics(boolean hasNext, ArrayList<Topic> dataList);
    /**
     * 话题列表为空
     */
    void onFullScreenEmpty();
}
