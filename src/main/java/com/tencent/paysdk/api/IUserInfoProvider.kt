/*
 * Pairs the user's details with a UserType giving their account kind.
 */
package com.tencent.paysdk.api

interface IUserInfoProvider {
    enum class UserType {
        UNDEFINE, QQ, WX, QQ_SKEY
    }

    val userInfo: IUserInfo
    fun type(): UserType
}
