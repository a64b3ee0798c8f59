/*
 * Style holds per-channel styling read from JSON through Gson's SerializedName keys, and it is
 * Serializable so it can be passed along whole. Each of the four search-bar color getters checks
 * the needDecoration flag first, then the caller's status bar type, and otherwise reads the
 * current DecorationManager tab bar theme. The flag starts true and changes only through
 * needDecoration(). The selected tab color follows a separate rule: it asks
 * ChannelFragment.isLoseIn about channelId.
 */
package com.qq.ac.android.bean

import android.annotation.SuppressLint
import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import java.io.Serializable

@SuppressLint("Range")
data class Style(
    @SerializedName("focus_color")
    var focusColor: String = "",
    var color: String = "",
    @SerializedName("icon_background_color")
    var iconBackgroundColor: String? = "",
    @SerializedName("focus_pic")
    var cytaVia: String? = "",
    @SerializedName("status_bar")
    var statusBar: String = "",
    @SerializedName("channel_id")
    var channelId: String = "",
    @SerializedName("page_bg_color")
    var pageBgColor: String = "",
    @SerializedName("display_all_tags")
    var displayAllTags: Boolean = false,
    var bgHeaderPic: Int = 0,
    var paddingBottom: Int = 0
) : Serializable {

    companion object {
        // 默认状态
        const val STATUS_BAR_DEFALUT_TYPE = 0
        // 沉浸式
        const val STATUS_BAR_LOSE_IN = 1
        // 非沉浸时
        const val STATUS_BAR_NOT_LOSE_IN = 2
    }

    /**
     * Maps marginBottom onto paddingBottom and sets every other field to the same empty or false
     * values the primary constructor uses by default.
     */
    constructor(
        channelId: String,
        pageBgColor: String,
        bgHeaderPic: Int,
        marginBottom: Int
    ) : this(
        channelId = channelId,
        pageBgColor = pageBgColor,
        bgHeaderPic = bgHeaderPic,
        paddingBottom = marginBottom,
        focusColor = "",
        color = "",
        iconBackgroundColor = "",
        cytaVia = "",
        statusBar = "",
        displayAllTags = false
    )

    /**
     * When false, the search getters return fixed light-theme colors whatever type is passed; it
     * is not a constructor parameter, so it is not part of equals, hashCode or copy.
     */
    private var needDecoration = true

    fun needDecoration(needDecoration: Boolean) {
        this.needDecoration = needDecoration
    }

    // 是否失联频道
    private fun isLoseChannel(): Boolean {
        return ChannelFragment.isLoseIn(channelId)
    }

    // 搜索其他按钮的背景色
    fun getSearchBarOtherIconBgColor(type: Int = STATUS_BAR_NOT_LOSE_IN): Int {
        // The flag is tested before the type, so needDecoration false wins even for
        // STATUS_BAR_LOSE_IN; any type other than 1, including STATUS_BAR_DEFALUT_TYPE 0, falls to
        // the theme color. Example: type 1 with the flag true gives #0c1220.
        return when {
            !needDecoration -> {
                Color.parseColor("#f8f8f8")
            }
            type == STATUS_BAR_LOSE_IN -> {
                Color.parseColor("#0c1220")
            }
            else -> DecorationManager.decoration.tabBar.searchBarOtherIconBgColor
        }
    }

    // 搜索其他按钮颜色
    fun getSearchBarOtherIconColor(type: Int = STATUS_BAR_NOT_LOSE_IN): Int {
        return when {
            !needDecoration -> {
                Color.parseColor("#333333")
            }
            type == STATUS_BAR_LOSE_IN -> {
                Color.parseColor("#ffffff")
            }
            else -> DecorationManager.decoration.tabBar.searchBarOtherIconColor
        }
    }

    // 搜索框背景色
    fun getSearchBgColor(type: Int = STATUS_BAR_NOT_LOSE_IN): Int {
        return when {
            !needDecoration -> {
                Color.parseColor("#f4f4f4")
            }
            type == STATUS_BAR_LOSE_IN -> {
                Color.parseColor("#0c1220")
            }
            else -> DecorationManager.decoration.tabBar.searchBgColor
        }
    }

    // 搜索文字颜色
    fun getSearchTextColor(type: Int = STATUS_BAR_NOT_LOSE_IN): Int {
        return when {
            !needDecoration -> {
                Color.parseColor("#666666")
            }
            type == STATUS_BAR_LOSE_IN -> {
                Color.parseColor("#ffffff")
            }
            else -> DecorationManager.decoration.tabBar.searchTextColor
        }
    }

    /**
     * tabBar选中的颜色
     */
    fun getSelectTabTextColor(): Int {
        // Unlike the search getters, this ignores needDecoration and takes no type; it returns
        // white only when ChannelFragment reports channelId as lose-in.
        if (isLoseChannel()) {
            return Color.parseColor("#ffffff")
        }
        return DecorationManager.decoration.tabBar.tabTextColor
    }
}
