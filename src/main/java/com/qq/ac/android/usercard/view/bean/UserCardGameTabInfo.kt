/*
 * Tab entry with a collected-all flag; isExpand is mutable and starts true.
 */
package com.qq.ac.android.usercard.view.bean

data class UserCardGameTabInfo(
        val isCollectedAll: Boolean = false,
        var isExpand: Boolean = true //是否展开「标题、漫画」列表
): BaseCardGameInfo()
