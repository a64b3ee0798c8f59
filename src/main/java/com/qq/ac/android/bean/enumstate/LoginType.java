package com.qq.ac.android.bean.enumstate;

/**
 * How the user is logged in; NONE means not logged in.
 */
public enum LoginType{
	NONE,//未登陆
	QQ,//qq登陆
	WX,//wx登陆
}
