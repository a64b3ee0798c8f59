/*
 * Extends ITopic with callbacks to show a loaded topic info list or an error.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;

/**
 * @Description: 标签专题页
 */
public interface ITopicInfoList extends ITopic {

    void onShowList(TopicInfoListResponse response);

    void onShowError();
}
