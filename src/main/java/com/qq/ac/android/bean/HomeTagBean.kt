/*
 * Holds one home-page channel tab as read by Gson, with serialized names mapping the server's
 * snake_case keys onto the properties. Serializable lets the bean be stored or passed as a whole.
 * Stick position is worked out from the raw stick string. Style is created lazily and stamped with
 * the channel id before it is returned.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

class HomeTagBean(
    var title: String,
    var stick: String?,
    @SerializedName("tab_id")
    var tagId: String,
    @SerializedName("search_bar")
    var searchBar: Boolean = false,
    var active: Boolean = false,
    var rank: Boolean = false,
    var classify: Boolean = false,
    @SerializedName("v_club")
    var welroTor: Boolean = false,
    @SerializedName("source_url")
    var sourceUrl: String? = null,
    @SerializedName("source_md5")
    var sourceMd5: String? = null,
    @SerializedName("source_type")
    var sourceType: String? = null,
    @SerializedName("icon_url")
    var iconUrl: String? = null,
    @SerializedName("mall_action")
    var mallAction: ViewAction? = null,
    var mall: Boolean = false,
    @SerializedName("game_action")
    var gameAction: ViewAction? = null,
    var game: Boolean = false,
    @SerializedName("is_new")
    var isNew: Boolean = false,
    @SerializedName("new_recall_days")
    var newRecallDays: Int = 0,
    @SerializedName("hide")
    var hide: Boolean = false,
    var isHideState: Boolean = false,
    var preload: Boolean = false,
    var style: Style? = null,
    var report: Any? = null
): Serializable {

    // Creates the style on demand and binds it to this tag's channel
    val styleInTag: Style?
        get() {
            if (style == null) {
                style = Style()
            }
            // The channel id is reassigned on every read, so a style that was replaced or shared
            // still carries this tag's tagId.
            style?.channelId = tagId
            return style
        }

    @SerializedName("rank_action")
    var rankAction: ViewAction? = null

    companion object {
        const val VIP_CHANNEL_TITLE = "V会员"
        const val VIP_CHANNEL_ID = "1457790957"
    }

    val isPreload: Boolean
        get() {
            return preload
        }

    /**
     * Only the exact values "left" and "right" count; null or any other string, such as "top",
     * gives false.
     */
    val isStick: Boolean
        get() {
            return isStickLeft || isStickRight
        }

    val isStickLeft: Boolean
        get() {
            return stick == "left"
        }

    val isStickRight: Boolean
        get() {
            return stick == "right"
        }

    fun needDecoration(b: Boolean) {
        // Does nothing while style is null; read styleInTag first if a style must exist.
        style?.needDecoration(b)
    }

    /**
     * Builds a hidden tab with stick null, searchBar false, and both hide and isHideState true.
     */
    constructor(title: String, tabId: String, style: Style?) : this(title, null, tabId, false, hide = true, isHideState = true, style = style)

}
