/*
 * Subject-list request whose id argument is stored as topic_type and sent under that name, with
 * false passed to setNeedCache.
 */
package com.qq.ac.android.http.api;

/**
 * 专题列表请求
 *
 */
public class SubjectListRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "topic_type")
    String topic_type;
    
    public SubjectListRequest(String id) {
        super();
        topic_type = id;
        setNeedCache(false);
    }
}
