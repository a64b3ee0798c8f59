/*
 * Wraps a single topic reply; getData returns the public data field, which is null when absent.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Topic;

public class TopicResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
    public Topic data;

    public Topic getData() {
        return data;
    }
}
