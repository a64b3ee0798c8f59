/*
 * List entry holding a collected-all flag and a mutable end-of-list flag.
 */
package com.qq.ac.android.usercard.view.bean

data class UserCardGameMoreInfo(
        val isCollectedAll: Boolean = false,
        var endOfList: Boolean = false
) : BaseCardGameInfo()
