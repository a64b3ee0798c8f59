/*
 * Callbacks for the outcome of publishing a topic; success and failure both receive the
 * TopicAddResponse, so a failure can read its details.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.TopicAddResponse;

public interface IChapterTopicPublish {
    void onTopicPublished(TopicAddResponse response);
    void onTopicPublishFailed(TopicAddResponse response);
}
