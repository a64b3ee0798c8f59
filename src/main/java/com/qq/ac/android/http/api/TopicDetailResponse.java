/*
 * Wraps one TopicDetails payload, returned unchanged and possibly null by getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.TopicDetails;

/**
 * 社区话题详情Response
 */

public class TopicDetailResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private TopicDetails data;

    public TopicDetails getData() {
        return data;
    }

}
