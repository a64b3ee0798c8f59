/*
 * Topic-list request sending an int index and a local_version string, with false passed to
 * setNeedCache; it does not extend the paged base class.
 */
package com.qq.ac.android.http.api;

/**
 * 首页推荐请求
 *
 */
public class HomeTopicListRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "index")
    int index;
    
    @ApiField(paramName = "local_version")
    String local_version;

	public HomeTopicListRequest(int index,String local_version) {
        super();
        setNeedCache(false);
        this.index = index;
        this.local_version = local_version;
    }

}
