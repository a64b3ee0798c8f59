/*
 * Paged response whose payload is a single TopicInfo object, returned by getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.TopicInfo;

public class ReplyDetailResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private TopicInfo data;

    public TopicInfo getData() {
        return data;
    }

}
