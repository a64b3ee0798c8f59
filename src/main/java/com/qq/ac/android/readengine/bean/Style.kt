/*
 * Holds a tab's color strings and channel id, filled by Gson and Serializable, plus a
 * needDecoration switch. Each search-bar color getter returns the shared decoration color from
 * DependenceHolder when needDecoration is true. Otherwise it parses one of the companion's fixed
 * hex defaults.
 */
package com.qq.ac.android.readengine.bean

import android.annotation.SuppressLint
import android.graphics.Color
import app.listener.DependenceHolder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("Range")
data class Style(
    var color: String = "",

    @SerializedName("background_color")
    var backgroundColorStr: String = "",

    @SerializedName("icon_background_color")
    var iconBackgroundColor: String? = "",

    @SerializedName("channel_id")
    var channelId: String = ""
) : Serializable {

    companion object {
        val STATUS_BAR_BLACK_TYPE = 2

        val DEFAULT_BACKGROUND_COLOR = "#ffffff"
        val DEFAULT_UN_SELECT_TEXT_COLOR = "#333333"
        val DEFAULT_ICON_COLOR = "#333333"
        val DEFAULT_ICON_BACKGROUND_COLOR = "#f8f8f8"

        // search bg
        val DEFAULT_SEARCH_BG_COLOR = "#f4f4f4"
        val DEFAULT_SEARCH_TEXT_COLOR = "#666666"
        val DEFAULT_SEARCH_ICON_COLOR = "#666666"
    }

    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it. It starts as true.
     */
    var needDecoration: Boolean = true // 直接修改这个的方式控制tab样式

    fun getSearchBarOtherIconBgColor(): Int {
        // For example, with needDecoration false this returns the Int parsed from #f8f8f8 and
        // ignores any iconBackgroundColor set on this instance.
        return if (needDecoration) DependenceHolder.dependence.getDecoration().searchBarOtherIconBgColor else Color.parseColor(
            DEFAULT_ICON_BACKGROUND_COLOR
        )
    }

    fun getSearchBarOtherIconColor(): Int {
        return if (needDecoration) DependenceHolder.dependence.getDecoration().searchBarOtherIconColor else Color.parseColor(
            DEFAULT_UN_SELECT_TEXT_COLOR
        )
    }

    /**
     * 搜索栏tab 专用style
     */
    fun getSearchBgColor(): Int {
        return if (needDecoration) DependenceHolder.dependence.getDecoration().searchBgColor else Color.parseColor(
            DEFAULT_SEARCH_BG_COLOR
        )
    }

    fun getSearchTextColor(): Int {
        return if (needDecoration) DependenceHolder.dependence.getDecoration().searchTextColor else Color.parseColor(
            DEFAULT_SEARCH_TEXT_COLOR
        )
    }
}
