/*
 * Paged topic-detail request that adds index, topic_id and timestamp parameters.
 */
package com.qq.ac.android.http.api;

/**
 * 首页推荐请求
 *
 */
public class HomeComicTopicDetailRequest extends BasePageApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "index")
    int index;
    
    @ApiField(paramName = "topic_id")
    String topic_id;
    
    @ApiField(paramName = "timestamp")
    String timestamp;
    
    

	public HomeComicTopicDetailRequest(int index, String topic_id, int listcnt, int page,String timestamp) {
        // listcnt becomes the base page size: arguments (0, id, 20, 3, ts) ask for page 3 of size
        // 20.
        super(page, listcnt);
        this.index = index;
        this.topic_id = topic_id;
        this.timestamp = timestamp;
        setNeedCache(false);
    }

}
