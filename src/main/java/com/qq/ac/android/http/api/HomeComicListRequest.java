/*
 * Home comic-list request that sends index, listcnt, page and timestamp as separate parameters
 * instead of using the paged base class, and passes false to setNeedCache.
 */
package com.qq.ac.android.http.api;

public class HomeComicListRequest extends ApiRequest {

	private static final long serialVersionUID = 1L;
	
    @ApiField(paramName = "index")
    int index;
    
    @ApiField(paramName = "listcnt")
    int listcnt;
    
    @ApiField(paramName = "page")
    int page;
    
    @ApiField(paramName = "timestamp")
    String timestamp;
	
	public HomeComicListRequest(int index, int listcnt, int page ,String timestamp) {
		super();
		setNeedCache(false);
		this.index = index;
		this.listcnt = listcnt;
		this.page = page;
		this.timestamp = timestamp;
	}
}
