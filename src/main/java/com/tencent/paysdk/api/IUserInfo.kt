package com.tencent.paysdk.api

/**
 * Read through IUserInfoProvider.userInfo; every getter returns a non-null String.
 */
interface IUserInfo {


    //获取用户openId
    fun openId(): String

    // 获取用户头像
    fun headImgUrl(): String

    // 获取用户昵称
    fun nickName(): String

    // 获取用户vuserid
    fun vUserId(): String

    // 获取用户vusersession
    fun vUserSession(): String

    // 获取用户appid
    fun appId(): String

    // 获取用户accessToken
    fun accessToken(): String

    // 获取用户 uin
    fun uin(): String

    // 获取用户skey
    fun skey(): String

    // 获取用户 refreshToken
    fun refreshToken(): String
}
