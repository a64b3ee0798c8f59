package com.qq.ac.android.bean.enumstate;

/**
 * Constants are compared by identity; adding or reordering them changes ordinal() of later ones.
 */
public enum LoginBroadcastState {
    LOGIN_SUCCESS,      //登录成功
    LOGIN_FAIL,         //登录失败
    LOGOUT,             //退出登录
    REFRESH_SUCCESS,    //刷新token成功
    REFRESH_FAIL,       //刷新token失败
    LOAD_USER_INFO,
}
