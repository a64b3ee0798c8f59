package com.qq.ac.android.activity;

import android.content.Intent;

/**
 * activity实现这个接口从而响应消息
 * 
 */
public interface WithNotification {
	
	/**
	 * 从通知栏点击消息之后处理点击事件
	 * 
	 * @param _intent
	 *            从通知栏进入app的intent
	 */
	void onTurnToNotification(Intent _intent);
}
