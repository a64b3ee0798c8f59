/*
 * Receives a topic list page or its load failure, each with the same pageSize argument.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.SuperTopicListResponse;

public interface ISuperTopicList {
    void showTopicList(int pageSize, SuperTopicListResponse response);

    void onTopicLoadFail(int pageSize);
}
