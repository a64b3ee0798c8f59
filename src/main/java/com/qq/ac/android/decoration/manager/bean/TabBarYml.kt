/*
 * Mutable, serializable holder for raw tab-bar style values; every field starts null.
 */
package com.qq.ac.android.decoration.manager.bean

import java.io.Serializable

class TabBarYml : Serializable {
    var background: TabBarYmlBackGround? = null//背景
    var font: Font? = null //搜索框文字色值
    var status_bar: String? = null //状态栏--0 黑色  1 白色
    /**
     * True only for "1"; null, "0" or any other value gives false.
     */
    fun isActionBarWhite(): Boolean {
        return status_bar == ACTION_BAR_WHITE
    }

    companion object {
        private const val ACTION_BAR_BLACK = "0"
        private const val ACTION_BAR_WHITE = "1"
    }
}
