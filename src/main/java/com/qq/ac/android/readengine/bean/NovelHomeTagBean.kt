/*
 * Gson-mapped, Serializable settings for one novel home tab: title, tab_id, flags and ViewActions
 * for the rank, mall and game entries, and an optional Style. styleInTag creates the Style when it
 * is missing and stamps it with tabId.
 */
package com.qq.ac.android.readengine.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

class NovelHomeTagBean(
    var title: String,
    @SerializedName("tab_id")
    var tabId: String,
    var active: Boolean = false,
    @SerializedName("rank_action")
    var rankAction: ViewAction? = null,
    var rank: Boolean = false,
    var classify: Boolean = false,
    @SerializedName("v_club")
    var welroTor: Boolean = false,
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
    var style: Style? = null,
    var report: Any? = null

) : Serializable {

    /**
     * 获取某个tab配置
     */
    val styleInTag: Style?
        get() {
            // Writes the new Style back to the field, so later reads and needDecoration act on the
            // same object.
            if (style == null)
                style = Style()
            style?.channelId = tabId
            return style
        }

    fun needDecoration(needDecoration: Boolean) {
        // Does nothing while style is null. Read styleInTag first so that the flag is stored.
        this.style?.needDecoration = needDecoration
    }

}
