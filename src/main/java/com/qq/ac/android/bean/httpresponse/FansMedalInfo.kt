/*
 * Serializable fan medal data: level name, rank, level, points and a view action.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

import java.io.Serializable

class FansMedalInfo : Serializable {
    @SerializedName("level_name")
    val levelName: String = ""
    val rank: String = ""
    var level: Int = 0
        /**
         * With private setters, outside code can only read level, points and action.
         */
        private set
    var points: String? = null
        private set
    var action: ViewAction? = null
        private set
}
