/*
 * Models the reply to a channel popup request. data carries up to four popup slots, each holding a
 * module id and a list of child view actions, while command keeps the tag that was sent with the
 * request. ChannelWindow.isEmpty tells whether any slot has something to show.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.ApiResponse
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

/**
 * 频道弹窗
 */
class ChannelWindowResponse : ApiResponse() {
    var data: ChannelWindow? = null

    /** The tag the popup request sent as "command", kept with its result. */
    var command: String? = null

    inner class ChannelWindow {
        @SerializedName("channel_popup")
        var channelPopup: ChannelDynamicViewData? = null

        @SerializedName("special_gifts")
        var specialGifts: ChannelDynamicViewData? = null

        @SerializedName("command_popup")
        var commandPopup: ChannelDynamicViewData? = null

        @SerializedName("other_popup")
        var otherPopup: ChannelDynamicViewData? = null

        /**
         * Returns false as soon as one slot, checked in declaration order, has a non-null,
         * non-empty children list. A slot is skipped when it is null, its children are null or its
         * list is empty.
         */
        fun isEmpty(): Boolean {
            return when {
                channelPopup?.children != null && channelPopup?.children?.isNotEmpty() != false -> false
                specialGifts?.children != null && specialGifts?.children?.isNotEmpty() != false -> false
                commandPopup?.children != null && commandPopup?.children?.isNotEmpty() != false -> false
                otherPopup?.children != null && otherPopup?.children?.isNotEmpty() != false -> false
                else -> true
            }
        }
    }

    inner class ChannelDynamicViewData {
        @SerializedName("module_id")
        var moduleId: String? = null
        var children: ArrayList<ChannelDySubViewActionBase>? = null
    }

    inner class ChannelDySubViewActionBase : DySubViewActionBase(null, null, null, null, 0, null) {
        @SerializedName("module_id")
        var moduleId: String? = null // 模块ID

        @SerializedName("window_type")
        var windowType: String? = null

        @SerializedName("window_type2")
        var windowType2: String? = null

        /**
         * Falls back to an empty string when the base view or its group is null.
         */
        fun getGroup(): String {
            return view?.group ?: ""
        }

        /**
         * Renders the object as JSON through JsonUtils.toJson instead of the default identity
         * text.
         */
        override fun toString(): String {
            return JsonUtils.toJson(this)
        }
    }
}
