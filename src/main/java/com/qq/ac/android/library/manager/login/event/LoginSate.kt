package com.qq.ac.android.library.manager.login.event

/**
 * The video account's login state that player login events carry.
 */
enum class LoginSate {
    LOGIN_SUCCESS,
    LOGIN_FAIL,
    LOGIN_OUT,
    REFRESH_SUCCESS,
    REFRESH_FAIL
}
