/*
 * Holds the mini game card's configuration: module id, game id, subtitle, and a list of items that
 * are either game tiles or a "more" entry with one optional callback. Every handler is a lambda
 * with UserCenterFragment as receiver, so it runs with the fragment's members in scope; Setting's
 * onView and onClick also take an Int argument. key simply mirrors moduleId.
 */
package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.user.usercenter.UserCenterFragment

/**
 * 小游戏
 */
open class MiniGameModule : CardItem, ModuleIdentifiable {
    override val type: String
        get() = "mini_game"

    override var moduleId: String? = null
    var wxGameId: String? = null
    var subTitle: String? = null

    sealed class MiniGameItem {

        data class GameItem(
            val setting: Setting,
        ) : MiniGameItem()

        data class MoreItem(
            val onClick: (UserCenterFragment.() -> Unit)?,
        ) : MiniGameItem()
    }

    data class Setting(
        val title: String,
        val pic: String?,
        val gameId: String,
        val desc: String?,
        val isRecentlyPlayed: Boolean,
        val tag: String?,
        val onView: (UserCenterFragment.(Int) -> Unit)?,
        val onClick: (UserCenterFragment.(Int) -> Unit)?,
    )

    var items: List<MiniGameItem> = emptyList()
    var onOpen: (UserCenterFragment.() -> Unit)? = null

    val key: String?
        get() = moduleId

    override val wxModuleType: String
        get() = "wx_mini_game"
}
