/*
 * Holds one dynamic card module, with its fields read by Gson from snake_case JSON keys. It is
 * Serializable, so it can be passed around as one object. A style equal to HIDE_DESPLAY_NONE marks
 * the card as hidden. The slots and slotsFlag pair marks a slot card, whose children hold its
 * sub-cards.
 */
package com.qq.ac.android.view.dynamicview.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DynamicViewData(
    @SerializedName(value = "module_id") var moduleId: String = "None",
    var style: String = "",
    var theme: String? = null,
    var async: String? = "",
    @SerializedName("async_name") var asyncName: String? = "",
    @SerializedName("async_id") var asyncId: String? = "",
    var slots: String = "",
    @SerializedName("slots_flag") var slotsFlag: String = "",
    var view: SubViewData? = null,
    var action: ViewAction? = null,
    var displayAllTags: Boolean = false,
    var children: ArrayList<DySubViewActionBase>? = null, // slots这种类型的动态卡的子sot，支持相关的子类型立卡
    var report: Any? = null, // 用于上报
    @SerializedName("module_group_id") var moduleGroupId: String? = null // 卡片组id
) : Serializable {
    companion object {
        const val HIDE_DESPLAY_NONE = "display_none"

        const val THEME_DARK = "dark" // 黑色主题
        const val THEME_WHITE = "white" // 白色主题
    }

    /**
     * Because it is declared outside the constructor, this field and the ones below it are left
     * out of equals, hashCode, copy and toString.
     */
    private var grayState: Boolean = false

    var isReportSeparately: Boolean = false // 是否需要单独上报

    var task: DySubViewActionBase? = null

    fun isGray(): Boolean {
        return grayState
    }

    fun setGray(grayState: Boolean) {
        this.grayState = grayState
    }

    /**
     * Both strings must be non-empty, so after cleanSlotsFlag this returns false.
     */
    fun hasSlots(): Boolean {
        return !TextUtils.isEmpty(slots) && !TextUtils.isEmpty(slotsFlag)
    }

    fun cleanSlotsFlag() {
        slots = ""
        slotsFlag = ""
    }

    fun displayNone(): Boolean {
        return this.style == HIDE_DESPLAY_NONE
    }

    /**
     * True only for a card that has slots and has also been hidden, for example by hideMode.
     */
    fun isDefaultSlots(): Boolean {
        return hasSlots() && style == HIDE_DESPLAY_NONE
    }

    fun hideMode() {
        style = HIDE_DESPLAY_NONE
    }
}
