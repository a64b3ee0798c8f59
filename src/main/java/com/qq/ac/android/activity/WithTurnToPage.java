package com.qq.ac.android.activity;

/**
 * activity实现这个接口从而实现跳转到某页
 * 
 */
public interface WithTurnToPage {

	/**
	 * page index
	 * first page is 0
	 * 
	 * @param page 被选定的页
	 */
	void onTurnToPage(int page);
}
