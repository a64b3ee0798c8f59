/*
 * Paged list request for one banner id, sent as banner_id.
 */
package com.qq.ac.android.http.api;

public class HomeBannerComicListRequest extends BasePageApiRequest {

	private static final long serialVersionUID = 1L;
	 @ApiField(paramName = "banner_id")
	 String banner_id;
	 public HomeBannerComicListRequest(String banner_id,int page) {
		 // Page size is fixed at 15 here; callers choose only the page.
		 super(page, 15);
		 this.banner_id = banner_id;
		 setNeedCache(false);
	 }
}
