/*
 * Share payload for an activity: image url, title, content, page url and callback, all starting
 * empty; setImgurl returns this for chaining.
 */
package com.qq.ac.android.bean;

/**
 * 活动分享
 */
public class ShareActivities extends ParentInfo {
	public String imgurl = "";
	public String title = "";
	public String content = "";
	public String pageurl = "";
	public String callback = "";

	public ShareActivities() {
	}

	public ShareActivities setImgurl(String imgurl) {
		this.imgurl = imgurl;
		return this;
	}

}
