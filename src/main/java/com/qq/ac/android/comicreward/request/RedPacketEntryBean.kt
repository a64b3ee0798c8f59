/*
 * Describes the red packet entry returned by the server, mapped by Gson and Serializable.
 */
package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class RedPacketEntryBean(
        @SerializedName("show")
        val show: Int = 0,
        @SerializedName("action")
        val action: ViewAction? = null
) : Serializable {
    /**
     * Only show == 1 counts as available; the default 0 and any other value do not.
     */
    fun isRedPacketAvailable(): Boolean {
        return show == 1
    }
}
